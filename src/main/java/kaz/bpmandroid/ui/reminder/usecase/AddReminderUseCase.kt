/*
 * Gives the reminder screens access to reminder storage through suspend calls. Each call passes
 * its arguments unchanged to the injected ReminderRepo and returns the repository's result as is.
 * The class holds no state of its own, so the calls need no set order when run from a coroutine.
 */
package kaz.bpmandroid.ui.reminder.usecase

import java.util.ArrayList

import javax.inject.Inject

import kaz.bpmandroid.DataModel.ReminderDataModel
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.repo.ReminderRepo

class AddReminderUseCase @Inject constructor(val repository: ReminderRepo) {
    suspend fun insertReminders(reminderDataModel: ReminderDataModel): Long {
        return repository.insertReminders(reminderDataModel = reminderDataModel)
    }

    suspend fun getAllReminders(fiUserId: Long): ArrayList<Reminder> {
        return repository.getAllRemindersByUsers(fiUserId = fiUserId)
    }

    /**
     * The caller's timestamp is passed on as the repository's currentTimestamp. Any selection by
     * trigger time happens in the repository, not here.
     */
    suspend fun getAllRemindersBasedOnTimeLine(fiUserId: Long, fiCurrentTimeStamp: Long): ArrayList<GetAllReminderWithTrigerTimeStamp> {
        return repository.getAllRemindersByTriggerTimeStamp(fiUserId = fiUserId, currentTimestamp = fiCurrentTimeStamp)
    }

    /**
     * A null from the repository is returned unchanged, so callers must handle a reminder that is
     * missing for that user.
     */
    suspend fun getReminderById(fiUserId: Long, fiReminderId: Long): Reminder? {
        return repository.getReminderById(fiReminderID = fiReminderId, fiUserId = fiUserId)
    }

    suspend fun updateReminders(reminder: Reminder) {
        repository.updateReminder(reminder)
    }

    suspend fun deleteReminder(fiReminderID: Long, fiUserId: Long) {
        repository.deleteReminderById(fiReminderID = fiReminderID, fiUserId = fiUserId)
    }
}
