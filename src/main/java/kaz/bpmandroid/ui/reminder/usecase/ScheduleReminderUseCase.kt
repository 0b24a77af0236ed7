/*
 * Wraps ScheduledNotificationsRepo for the reminder code and forwards each suspend call without
 * state or checks of its own. Reminder ids arrive as strings: the lookup passes them on as
 * strings, while deletion first converts them to Long.
 */
package kaz.bpmandroid.ui.reminder.usecase

import java.util.ArrayList

import javax.inject.Inject

import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel
import kaz.bpmandroid.repo.ScheduledNotificationsRepo

class ScheduleReminderUseCase @Inject constructor(val repository: ScheduledNotificationsRepo) {

    suspend fun insertScheduleReminders(scheduledNotification: ScheduledNotificationDataModel) {
        repository.insertScheduleReminders(scheduledNotification)
    }

    suspend fun deleteAllScheduleReminders() {
        repository.deleteAllScheduleNotification()
    }

    /**
     * toLong() throws NumberFormatException for a non-numeric id such as "abc", so the repository
     * is never reached in that case.
     */
    suspend fun deleteScheduleRemindersByReminderID(id: String) {
        repository.deleteScheduleNotificationByID(id.toLong())
    }

    suspend fun getScheduleReminderFromReminderId(id: String):ScheduledNotificationDataModel? {
      return repository.getScheduleRemindersByID(id)
    }

    suspend fun getAllScheduleReminders(): ArrayList<ScheduledNotificationDataModel> {
        return repository.getScheduleNotificationAll()
    }

    /**
     * The cutoff is forwarded unchanged, and the repository decides which side of it counts as
     * older.
     */
    suspend fun deleteNotificationsOlderThan(timestamp:Long) {
        repository.deleteScheduleNotificationOlder(timestamp)
    }
}
