/*
 * Reads each row of a cursor over the old screen view table and inserts its user, screen name,
 * date and upload flag through the events tracking repository. An insert is retried only when
 * RetryMechanism reports a locked database. Unlike the other importers, no id column is read, so
 * the repository call receives only these four values.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.model.OldDBModel.EventScreenViewTable
import kaz.bpmandroid.repo.EventsTrackingRepo

suspend fun DatabaseOperationHandler.insertEventScreenData(
    loEventScreenResult: Cursor,
    loEventScreenRepo: EventsTrackingRepo,
) {
    loEventScreenResult.moveToFirst()
    while (!loEventScreenResult.isAfterLast) {
        // Logs at error level once per row, before that row's columns are read.
        Log.e(TAG, "insertEventScreenData11")
        val userId = loEventScreenResult.getInt(loEventScreenResult.getColumnIndex(EventScreenViewTable.COLUMN_USER_ID))
            .toLong()
        val screenName = loEventScreenResult.getString(
            loEventScreenResult.getColumnIndex(
                EventScreenViewTable.COLUMN_SCREEN_NAME
            )
        )
        val date = loEventScreenResult.getString(
            loEventScreenResult.getColumnIndex(
                EventScreenViewTable.COLUMN_DATE
            )
        )
        val uploadedToAnalytics = loEventScreenResult.getInt(
            loEventScreenResult.getColumnIndex(
                EventScreenViewTable.COLUMN_UPLOADED_TO_ANALYTICS
            )
        ).toLong()
        // Retries the insert while the database is locked
        RetryMechanism.retry(
            shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) }) {
            loEventScreenRepo.insertEventScreenName(
                userId = userId,
                screenName = screenName,
                date = date,
                uploadedToAnalytics = uploadedToAnalytics
            )
        }
        // Advancing only after the retried insert returns keeps the inserts in cursor order.
        loEventScreenResult.moveToNext()
    }
}
