package kaz.bpmandroid.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import kaz.bpmandroid.model.OldDBModel.LifeStyleTable

/***
 * when the app migrates, fetch lifestyle Data from old implementation and export them to new implementation
 */
class SetupForLifestyleData(private val handler: DatabaseHandler) {
    suspend fun execute()  {
        val db: SQLiteDatabase = handler.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM " + LifeStyleTable.TABLE_NAME, null)
        // An empty table makes moveToFirst false, so nothing is inserted; otherwise the insert
        // receives the cursor already on its first row.
        if (cursor.moveToFirst()) {
            handler.loDBOperation.insertLifestyleData(cursor, false)
        } else {
            Log.e(handler.TAG,LifeStyleTable.TABLE_NAME + " table does not exist!")
        }
        db.close()
    }
}
