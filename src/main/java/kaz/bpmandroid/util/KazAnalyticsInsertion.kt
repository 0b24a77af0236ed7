/*
 * Walks a cursor of analytics rows from first to last and stores each one as a KazAnalytics
 * through the events-tracking repository. It uses the same rewind, build, insert and advance loop
 * as the friends copy.
 */
package kaz.bpmandroid.util

import android.annotation.SuppressLint
import android.database.Cursor

import kaz.bpmandroid.db.KazAnalytics
import kaz.bpmandroid.model.OldDBModel.KazAnalyticsTable
import kaz.bpmandroid.repo.EventsTrackingRepo

@SuppressLint("Range")
val insertKazAnalyticsFromCursor: suspend(Cursor, EventsTrackingRepo) -> Unit = { loKazAnalyticResult, loEventScreenRepo ->
    loKazAnalyticResult.moveToFirst()
    while (!loKazAnalyticResult.isAfterLast) {
        // The user id column is read as Int and widened, while the upload date and both tokens
        // stay as strings.
        val kazAnalytics = KazAnalytics(
            loKazAnalyticResult.getLong(loKazAnalyticResult.getColumnIndex(KazAnalyticsTable.COLUMN_ID)),
            loKazAnalyticResult.getInt(loKazAnalyticResult.getColumnIndex(KazAnalyticsTable.COLUMN_USER_ID))
                .toLong(),
            loKazAnalyticResult.getString(
                loKazAnalyticResult.getColumnIndex(
                    KazAnalyticsTable.COLUMN_DATE_LAST_UPLOAD
                )
            ),
            loKazAnalyticResult.getString(loKazAnalyticResult.getColumnIndex(KazAnalyticsTable.COLUMN_PUSH_TOKEN)),
            loKazAnalyticResult.getString(loKazAnalyticResult.getColumnIndex(KazAnalyticsTable.COLUMN_ACCESS_TOKEN))
        )

        loEventScreenRepo.insertKazAnalytics(kazAnalytics)

        // Skipping this advance would leave isAfterLast false forever.
        loKazAnalyticResult.moveToNext()
    }
}
