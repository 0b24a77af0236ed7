/*
 * Moves every row of the old friend table to insertFriendsData, reading through the handler's
 * readable database and closing it afterwards.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.FriendTable

internal class DatabaseHandlerSetupForFriendsResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + FriendTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertFriendsData(cursor)
            } else {
                Log.e(handler.TAG, "${FriendTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            cursor.close()
            // Closed after the cursor, even when insertFriendsData throws, so the database handle
            // opened above is not left open.
            db.close()
        }
    }
}
