/*
 * Hands every friend row to loDBOperation when tableExists finds the friend table.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.FriendTable

internal suspend fun RestoreDatabaseHandler.restoreFriends() {
    val db = getWritableDatabase(dbKey)
    try {
        if (tableExists(db, FriendTable.TABLE_NAME)) {
            val select = "SELECT * FROM ${FriendTable.TABLE_NAME}"
            val cursor = db.rawQuery(select, null)
            // use closes the cursor after insertion, even on failure.
            cursor.use { loDBOperation.insertFriendsData(it) }
        }
    } finally {
        db.close()
    }
}
