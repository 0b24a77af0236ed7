/*
 * Moves the old rewards rows into loDBOperation by querying the whole rewards table and passing
 * the open cursor to insertRewards.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.RewardsTable

internal class DatabaseHandlerSetUpForRewardsResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + RewardsTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
        if (cursor.moveToFirst()) {
            handler.loDBOperation.insertRewards(cursor)
        } else {
            Log.e(handler.TAG, "${RewardsTable.TABLE_NAME} table does not exist!")
        }
        } finally {
            // Both closes sit in finally, so a failing insertRewards still releases the cursor and
            // the database.
            cursor.close()
            db.close()
        }
    }
}
