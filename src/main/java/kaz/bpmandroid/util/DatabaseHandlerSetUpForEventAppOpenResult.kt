/*
 * Copies the old app-open event table into loDBOperation by running one unfiltered query on the
 * handler's readable database, then closes the cursor and the database.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.EventAppOpenTable

internal class DatabaseHandlerSetUpForEventAppOpenResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + EventAppOpenTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            // An empty result also goes to the log branch; otherwise insertEventAppOpen receives
            // the cursor already on its first row.
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertEventAppOpen(cursor)
            } else {
                Log.e(handler.TAG, "${EventAppOpenTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            cursor.close()
            db.close()
        }
    }
}
