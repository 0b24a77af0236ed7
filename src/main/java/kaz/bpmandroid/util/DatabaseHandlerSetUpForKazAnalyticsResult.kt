/*
 * Reads every row of the old analytics table from the handler's readable database and hands the
 * cursor to insertKazAnalytics, logging when no rows come back.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.KazAnalyticsTable

internal class DatabaseHandlerSetUpForKazAnalyticsResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + KazAnalyticsTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertKazAnalytics(cursor)
            } else {
                Log.e(handler.TAG, "${KazAnalyticsTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            // Runs even if the insert throws, and closes the cursor before the database it reads
            // from.
            cursor.close()
            db.close()
        }
    }
}
