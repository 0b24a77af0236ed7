/*
 * Copies every row of a friends cursor into the events-tracking repository. The cursor is rewound
 * to its first row, each row becomes a Friend read by column name, and the loop runs until the
 * cursor is past its last row. An empty cursor reports isAfterLast at once, so nothing is
 * inserted.
 */
package kaz.bpmandroid.util

import android.annotation.SuppressLint
import android.database.Cursor

import kaz.bpmandroid.db.Friend
import kaz.bpmandroid.model.OldDBModel.FriendTable
import kaz.bpmandroid.repo.EventsTrackingRepo

/**
 * Range is suppressed because getColumnIndex can return -1, so every column named below must exist
 * in the cursor.
 */
@SuppressLint("Range")
val insertFriendsFromCursor: suspend(Cursor, EventsTrackingRepo) -> Unit = { loFriendResult, loEventScreenRepo ->
    loFriendResult.moveToFirst()
    while (!loFriendResult.isAfterLast) {
        // The id is read as Long; the other int columns are widened to Long.
        val friend = Friend(
            loFriendResult.getLong(loFriendResult.getColumnIndex(FriendTable.COLUMN_ID)),
            loFriendResult.getInt(loFriendResult.getColumnIndex(FriendTable.COLUMN_USER_ID))
                .toLong(),
            loFriendResult.getInt(loFriendResult.getColumnIndex(FriendTable.COLUMN_ACTIVE))
                .toLong(),
            loFriendResult.getInt(loFriendResult.getColumnIndex(FriendTable.COLUMN_ALERT_FREQUENCY))
                .toLong(),
            loFriendResult.getInt(loFriendResult.getColumnIndex(FriendTable.COLUMN_DAILY_REPORTS))
                .toLong(),
            loFriendResult.getString(loFriendResult.getColumnIndex(FriendTable.COLUMN_EMAIL)),
            loFriendResult.getString(loFriendResult.getColumnIndex(FriendTable.COLUMN_NAME)),
            loFriendResult.getInt(loFriendResult.getColumnIndex(FriendTable.COLUMN_WEEKLY_REPORTS))
                .toLong()
        )

        // Each insert finishes before moveToNext, so friends reach the repository one at a time in
        // cursor order.
        loEventScreenRepo.insertFriend(friend)
        loFriendResult.moveToNext()
    }
}
