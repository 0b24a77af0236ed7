/*
 * Copies each row of a schedule cursor into the scheduled-notifications repository, one insert per
 * row, reading id, reminderID, localNotificationId and triggerTimestamp by column name.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel
import kaz.bpmandroid.repo.ScheduledNotificationsRepo

suspend fun DatabaseOperationHandler.insertScheduleReminderResult(loScheduleResult: Cursor, loScheduledNotificationsRepo: ScheduledNotificationsRepo) {
    // Moving the Cursor cursor to the first position
    loScheduleResult.moveToFirst()
    // On an empty cursor moveToFirst leaves isAfterLast true, so the loop never runs and nothing
    // is inserted.
    while (!loScheduleResult.isAfterLast) {
        val lo_scheduleReminder = ScheduledNotificationDataModel(
            loScheduleResult.getLong(loScheduleResult.getColumnIndex("id")),
            loScheduleResult.getLong(loScheduleResult.getColumnIndex("reminderID")),
            loScheduleResult.getString(loScheduleResult.getColumnIndex("localNotificationId")),
            loScheduleResult.getLong(loScheduleResult.getColumnIndex("triggerTimestamp")))
        // Each row is inserted before the cursor advances, so rows are written in cursor order.
        loScheduledNotificationsRepo.insertScheduleReminders(lo_scheduleReminder)
        loScheduleResult.moveToNext()
    }
}
