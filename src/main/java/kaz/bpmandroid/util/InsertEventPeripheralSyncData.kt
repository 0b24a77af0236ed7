/*
 * Copies each row of a cursor over the old peripheral sync table into the events tracking
 * repository as an EventPeripheralSync, keeping the row's id, user, duration, date, serial number
 * and upload flag. Rows are handled in cursor order. Each insert is wrapped in
 * RetryMechanism.retry, so only a database-locked failure leads to another attempt, and the cursor
 * advances only after the insert returns.
 */
package kaz.bpmandroid.util

import android.database.Cursor

import kaz.bpmandroid.db.EventPeripheralSync
import kaz.bpmandroid.model.OldDBModel.EventPeripheralSyncTable
import kaz.bpmandroid.repo.EventsTrackingRepo

suspend fun insertEventPeripheralSyncData(
    loEventPeriSyncResult: Cursor, loEventScreenRepo: EventsTrackingRepo
) {
    loEventPeriSyncResult.moveToFirst()
    while (!loEventPeriSyncResult.isAfterLast) {
        // getColumnIndex returns -1 for a missing column, which makes the getter calls fail rather
        // than yield a default value.
        val eventPeripheralSync = EventPeripheralSync(
            id = loEventPeriSyncResult.getLong(
                loEventPeriSyncResult.getColumnIndex(
                    EventPeripheralSyncTable.COLUMN_ID
                )
            ),
            userId = loEventPeriSyncResult.getInt(
                loEventPeriSyncResult.getColumnIndex(
                    EventPeripheralSyncTable.COLUMN_USER_ID
                )
            ).toLong(),
            duration = loEventPeriSyncResult.getInt(
                loEventPeriSyncResult.getColumnIndex(
                    EventPeripheralSyncTable.COLUMN_DURATION
                )
            ).toLong(),
            date = loEventPeriSyncResult.getString(
                loEventPeriSyncResult.getColumnIndex(
                    EventPeripheralSyncTable.COLUMN_DATE
                )
            ),
            serialNumber = loEventPeriSyncResult.getString(
                loEventPeriSyncResult.getColumnIndex(
                    EventPeripheralSyncTable.COLUMN_SERIAL_NUMBER
                )
            ),
            uploadedToAnalytics = loEventPeriSyncResult.getInt(
                loEventPeriSyncResult.getColumnIndex(
                    EventPeripheralSyncTable.COLUMN_UPLOADED_TO_ANALYTICS
                )
            ).toLong()
        )
        // Retries the insert while the database is locked
        RetryMechanism.retry(
            shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) }) {
            loEventScreenRepo.insertEventPeripheralSync(eventPeripheralSync)
        }
        // After the last row the cursor is left after its end, and closing it is left to the
        // caller.
        loEventPeriSyncResult.moveToNext()
    }
}
