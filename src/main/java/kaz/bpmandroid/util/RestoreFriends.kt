package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.FriendTable

internal suspend fun RestoreDatabaseHandler.restoreFriends() {
    val db = getWritableDatabase(dbKey)
    // The table may be absent, and rawQuery on it would throw SQLiteException.
    if (tableExists(db, FriendTable.TABLE_NAME)) {
        val select = "SELECT * FROM ${FriendTable.TABLE_NAME}"
        val cursor = db.rawQuery(select, null)
        loDBOperation.insertFriendsData(cursor)
    }
    db.close()
}
