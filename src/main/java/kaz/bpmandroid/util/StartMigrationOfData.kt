package kaz.bpmandroid.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

/***
 * when the app migrates, fetch previous user data and send Userdata to start operation
 */
class StartMigrationOfData(private val handler: DatabaseHandler) {

    suspend fun execute() {
        val db: SQLiteDatabase = handler.readableDatabase
        // The table name is written literally here, while the other steps take theirs from
        // OldDBModel constants.
        val cursor: Cursor = db.rawQuery("SELECT * FROM User", null)
        if (cursor.moveToFirst()) {
            // Reached only when User has at least one row.
            handler.loDBOperation.insertUser(cursor, false)
        } else {
            Log.e(handler.TAG,"User table does not exist!")
        }
        db.close()
    }
}
