package kaz.bpmandroid.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import kaz.bpmandroid.model.OldDBModel.ReadingTable

/***
 * when the app migrates, fetch reading Data from old implementation and export them to new implementation
 */
class SetupForReadingData(private val handler: DatabaseHandler) {
    suspend fun execute()  {
        val db: SQLiteDatabase = handler.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM " + ReadingTable.TABLE_NAME, null)
        // Zero rows only log an error; otherwise insertReadingData starts from the first row.
        if (cursor.moveToFirst())
            handler.loDBOperation.insertReadingData(cursor,false)
        else
            Log.e(handler.TAG,"No data found in the Reading table.")
        db.close()
    }
}
