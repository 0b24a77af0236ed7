package kaz.bpmandroid.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import kaz.bpmandroid.model.OldDBModel.PhotosTable

/***
 * when the app migrates, fetch photos from old implementation and send them to DatabaseOperation
 */
class SetupForPhotos(private val handler: DatabaseHandler) {
    suspend fun execute() {
        val db: SQLiteDatabase = handler.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM " + PhotosTable.TABLE_NAME, null)
        if (cursor.moveToFirst()) {
            handler.loDBOperation.insertPhotos(cursor)
        } else {
            Log.e(handler.TAG,PhotosTable.TABLE_NAME + " table does not exist!")
        }
        // The database closes after insertPhotos returns, since the cursor depends on this open
        // connection.
        db.close()
    }
}
