/*
 * Copies every row of a cursor over the old event data export table into the events tracking
 * repository, one insert per row, in cursor order. Each row's columns are looked up by name and
 * turned into an EventDataExport, with the integer user and upload columns widened to Long.
 */
package kaz.bpmandroid.util

import android.database.Cursor

import kaz.bpmandroid.db.EventDataExport
import kaz.bpmandroid.model.OldDBModel.EventDataExportTable
import kaz.bpmandroid.repo.EventsTrackingRepo

suspend fun insertEventDataExport(
    loEventDataExportResult: Cursor, loEventScreenRepo: EventsTrackingRepo
) {

    // On an empty cursor isAfterLast is already true, so the loop body never runs and nothing is
    // inserted.
    loEventDataExportResult.moveToFirst()
    while (!loEventDataExportResult.isAfterLast) {
        val eventData = EventDataExport(
            id = loEventDataExportResult.getLong(
                loEventDataExportResult.getColumnIndex(
                    EventDataExportTable.COLUMN_ID
                )
            ),
            userId = loEventDataExportResult.getInt(
                loEventDataExportResult.getColumnIndex(
                    EventDataExportTable.COLUMN_USER_ID
                )
            ).toLong(),
            date = loEventDataExportResult.getString(
                loEventDataExportResult.getColumnIndex(
                    EventDataExportTable.COLUMN_DATE
                )
            ),
            uploadedToAnalytics = loEventDataExportResult.getInt(
                loEventDataExportResult.getColumnIndex(
                    EventDataExportTable.COLUMN_UPLOADED_TO_ANALYTICS
                )
            ).toLong()
        )
        // The insert is awaited before the cursor moves on, so rows are written one at a time.
        loEventScreenRepo.insertDataExport(eventData)
        loEventDataExportResult.moveToNext()
    }
}
