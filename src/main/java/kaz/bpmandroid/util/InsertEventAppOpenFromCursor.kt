/*
 * Copies app-open event rows from an old-schema cursor into EventsTrackingRepo, one EventAppOpen
 * per row. Each insert is retried through RetryMechanism with DatabaseLockedCheckForEventAppOpen
 * as the test.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.db.EventAppOpen
import kaz.bpmandroid.model.OldDBModel.EventAppOpenTable
import kaz.bpmandroid.repo.EventsTrackingRepo

/**
 * The repo comes from the caller instead of being built from loDB, and the cursor is left open.
 */
internal suspend fun DatabaseOperationHandler.insertEventAppOpenFromCursor(
    loEventAppResult: Cursor,
    loEventScreenRepo: EventsTrackingRepo
) {

    loEventAppResult.moveToFirst()
    while (!loEventAppResult.isAfterLast) {
        Log.e(TAG, "insertEventAppOpen11")
        // User id, duration and upload flag are read as Int and widened to Long.
        val eventAppOpen = EventAppOpen(
            loEventAppResult.getLong(loEventAppResult.getColumnIndex(EventAppOpenTable.COLUMN_ID)),
            loEventAppResult.getInt(loEventAppResult.getColumnIndex(EventAppOpenTable.COLUMN_USER_ID))
                .toLong(),
            loEventAppResult.getInt(loEventAppResult.getColumnIndex(EventAppOpenTable.COLUMN_DURATION))
                .toLong(),
            loEventAppResult.getString(loEventAppResult.getColumnIndex(EventAppOpenTable.COLUMN_DATE)),
            loEventAppResult.getInt(loEventAppResult.getColumnIndex(EventAppOpenTable.COLUMN_UPLOADED_TO_ANALYTICS))
                .toLong()
        )
        RetryMechanism.retry(shouldRetry = DatabaseLockedCheckForEventAppOpen) {
            loEventScreenRepo.insertEventAppOpen(eventAppOpen)
        }
        loEventAppResult.moveToNext()
    }
}
