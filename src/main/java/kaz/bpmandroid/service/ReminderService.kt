/*
 * Turns reminders into scheduled-notification rows and keeps those rows in step with the
 * reminders. A reminder's start timestamp, repeat period and end-of-repeat period give a list of
 * trigger times. Only the future ones become rows with id 0 and no local notification id, and
 * these are inserted through the schedule repo. Reminders that never end get rolling batches,
 * which skip trigger times already stored. Readers take the soonest rows that have no local id,
 * and cleanup removes reminders with no rows and rows whose reminder is gone, with repo calls
 * mostly run on Dispatchers.Default.
 */
package kaz.bpmandroid.service

import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel
import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.ScheduledNotificationsRepo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

class ReminderService(private val reminderRepo: ReminderRepo, val scheduleRepo: ScheduledNotificationsRepo) {

    /**
     * Returns true only if some generated trigger time is strictly after now; a null timestamp
     * becomes 0, so a non-repeating reminder with no timestamp is always invalid.
     */
    fun checkReminderValidity(timestamp: Long?, repeatType: ReminderRepeatType?, endRepeatType: ReminderEndRepeatType?): Boolean {
        val currentTime = Clock.System.now().toEpochMilliseconds()
        val timestamps = getNotificationsTimestamps(
            userCreatedTimestamp = timestamp ?: 0,
            repeatType = repeatType?.value,
            endRepeatType = endRepeatType?.value
        )
        return timestamps.filter { it > currentTime }.isNotEmpty()
    }



    /**
     * Always includes the start, then adds start plus each multiple of the repeat step up to start
     * plus the end period, inclusive; e.g. start 10000, step 1000, end period 3500 gives 10000,
     * 11000, 12000, 13000. Unknown or null type strings match nothing, leaving only the start.
     */
    private fun getNotificationsTimestamps(userCreatedTimestamp: Long, repeatType: String?, endRepeatType: String?): List<Long> {
        val timestamps: MutableList<Long> = mutableListOf(userCreatedTimestamp)
        val optionRepeatType = ReminderRepeatType.all.find { it.value == repeatType }
        val optionEndRepeatType = ReminderEndRepeatType.all.find { it.value == endRepeatType }
        val repeatStep = optionRepeatType?.periodMillis ?: 0
        // The step must be positive because a Kotlin progression step throws on zero or negative
        // values; an end period shorter than the step gives an empty range.
        if (repeatStep > 0 && optionEndRepeatType != null) for (futureNotificationTimestamp: Long in userCreatedTimestamp + repeatStep..userCreatedTimestamp + optionEndRepeatType.periodMillis step repeatStep) {
            timestamps.add(futureNotificationTimestamp)
        }
        return timestamps
    }


    /**
     * Inserts one row per future time without checking for rows already stored for this reminder.
     */
    suspend fun addScheduleReminders(reminder: Reminder) = withContext(Dispatchers.Default) {
            val notifications = generateNotifications(reminder)
            notifications.forEach { scheduleRepo.insertScheduleReminders(it) }
    }

    suspend fun updateScheduleReminders(reminder: Reminder) = withContext(Dispatchers.Default) {
        val notifications = generateNotifications(reminder)
        // If every time has passed, the early return keeps the reminder's old rows rather than
        // deleting them.
        if (notifications.isEmpty()) return@withContext
        scheduleRepo.deleteScheduleNotificationByReminder(reminder.id.toString())
        notifications.forEach { scheduleRepo.insertScheduleReminders(it) }
    }

    /**
     * Launches in a fresh scope and returns the Job at once, so the delete may still be running
     * when the caller continues.
     */
    suspend fun deleteNotificationsByReminder(id: String) = CoroutineScope(Dispatchers.Default).launch {
        scheduleRepo.deleteScheduleNotificationByReminder(id)
    }

    private fun generateNotifications(reminder: Reminder): List<ScheduledNotificationDataModel> {
        val tStamps: List<Long> = getNotificationsTimestamps(
            userCreatedTimestamp = reminder.userCreatedTimestamp ?: 0,
            repeatType = reminder.repeatType,
            endRepeatType = reminder.repeatEndType
        )
        // Reads the clock for each element, so the cutoff can move slightly during filtering.
        val notificationTimestamps: List<Long> = tStamps.filter { it > Clock.System.now().toEpochMilliseconds() }
        return notificationTimestamps.map {
            ScheduledNotificationDataModel(
                id = 0,
                reminderId = reminder.id,
                localNotificationId = null,
                triggerTimestamp = it
            )
        }
    }

    /**
     * Keeps future rows whose local notification id is unset, soonest first, capped at limit; take
     * throws on a negative limit.
     */
    suspend fun getNextScheduledNotifications(limit: Int): List<ScheduledNotificationDataModel> = withContext(Dispatchers.Default) {
        println("getNextScheduledNotifications")
        return@withContext scheduleRepo.getScheduleNotificationAll()
            // Filter out invalid time notifications
            .filter { it.triggerTimestamp > Clock.System.now().toEpochMilliseconds() && it.localNotificationId == null }
            // Sort soonest first
            .sortedBy { it.triggerTimestamp }
            // Take only up to our limit
            .take(limit)
    }

    suspend fun createExtraNotificationsForNeverendingReminder(reminder: Reminder, intervalMillis: Long, timeThreshold: Long = Clock.System.now().toEpochMilliseconds()) = withContext(Dispatchers.Default) {
        // Only reminders whose end type is Never get extra rows; all others do nothing.
        if (reminder.repeatEndType == ReminderEndRepeatType.Never.value) {
            val existingNotificationTimeStamps = scheduleRepo.getScheduleNotificationByReminder(reminder.id.toString()).map { it.triggerTimestamp }
            // New rows are dropped when their trigger time exactly matches a stored row for this
            // reminder.
            val extraNotifications = getExtraNotifications(reminder, timeThreshold, intervalMillis).filter { it.triggerTimestamp !in existingNotificationTimeStamps }
            extraNotifications.forEach {
                scheduleRepo.insertScheduleReminders(it)
            }
        }
    }

    /**
     * Steps forward from the start until the time is strictly after timeThreshold, then emits
     * every step across intervalMillis. Example: start 1000, step 500, threshold 2000 reaches
     * 2500; interval 1000 gives 2500, 3000, 3500. A null start throws NullPointerException, and an
     * unknown or zero repeat step returns an empty list.
     */
    fun getExtraNotifications(reminder: Reminder, timeThreshold: Long, intervalMillis: Long): List<ScheduledNotificationDataModel> {
        val extraNotifications = mutableListOf<ScheduledNotificationDataModel>()

        if (reminder.repeatEndType == ReminderEndRepeatType.Never.value) {
            val repeatRule = ReminderRepeatType.all.firstOrNull { it.value == reminder.repeatType }
            val repeatStep = repeatRule?.periodMillis ?: 0L

            if (repeatStep > 0L) {
                // Calculate the next notification timestamp
                var nextTimestamp = reminder.userCreatedTimestamp!!

                // The number of passes grows with the gap between start and threshold divided by
                // the step.
                while (nextTimestamp <= timeThreshold) {
                    nextTimestamp += repeatStep
                }

                // Add notifications covering the next intervalMillis
                val futureNotifications = nextTimestamp + intervalMillis
                // Both ends are inclusive, so this covers intervalMillis from nextTimestamp
                // onward.
                for (timestamp in nextTimestamp..futureNotifications step repeatStep) {
                    extraNotifications.add(
                        ScheduledNotificationDataModel(
                            id = 0,
                            reminderId = reminder.id,
                            localNotificationId = null,
                            triggerTimestamp = timestamp
                        )
                    )
                }
            }
        }

        return extraNotifications
    }

    suspend fun getAllNotifications(): ArrayList<ScheduledNotificationDataModel> = withContext(Dispatchers.Default) {
        return@withContext scheduleRepo.getScheduleNotificationAll()
    }

    suspend fun getScheduleOlderNotification(): ArrayList<ScheduledNotificationDataModel> = withContext(Dispatchers.Default) {
        return@withContext scheduleRepo.getScheduleOlderNotification()
    }

    suspend fun getReminders() = withContext(Dispatchers.Default) {
        return@withContext reminderRepo.getAll()
    }

    suspend fun deleteNotificationsOlderThan(timestamp: Long) = withContext(Dispatchers.Default) {
        scheduleRepo.deleteScheduleNotificationOlder(timestamp)
    }


    /**
     * Deletes reminders that have no rows, then rows whose reminder no longer exists, and returns
     * the deleted rows. The reminder list is read again between the two steps, so reminders
     * removed in the first step count as gone in the second.
     */
    suspend fun deleteOrphanedRemindersAndNotifications(): List<ScheduledNotificationDataModel> = withContext(Dispatchers.Default) {
        val orphans = arrayListOf<ScheduledNotificationDataModel>()

        val notificationReminders: List<Long> = scheduleRepo.getScheduleNotificationAll().map { it.reminderId }.distinct()
        val orphanReminderIds: List<Long> = getReminders().filter { it.id !in notificationReminders }.mapNotNull { it.id }
        // Every deletion passes user id 1.
        orphanReminderIds.forEach { reminderRepo.deleteReminderById(fiReminderID = it, fiUserId = 1) }

        val reminders: List<Long> = getReminders().mapNotNull { it.id }.distinct()
        val orphanNotifications: List<ScheduledNotificationDataModel> = scheduleRepo.getScheduleNotificationAll().filter { it.reminderId !in reminders }
        orphans.addAll(orphanNotifications)
        scheduleRepo.deleteScheduleNotificationByIDs(orphans.mapNotNull { it.id })

        return@withContext orphans
    }

    suspend fun clearAllNotificationIds() = withContext(Dispatchers.Default) {
        // Sets the local notification id to null on each row with one update per row.
        withContext(Dispatchers.Default) {
            getAllNotifications().forEach {
                updateNotification(it.copy(localNotificationId = null))
            }
        }
    }

    suspend fun updateNotification(notification: ScheduledNotificationDataModel) = withContext(Dispatchers.Default) {
        scheduleRepo.updateScheduleReminders(notification)
    }

    suspend fun getReminderByID(id: String) = withContext(Dispatchers.Default) {
        // toLong throws NumberFormatException for an id that is not numeric.
        return@withContext reminderRepo.getReminderByIdOnly(id.toLong())
    }

    suspend fun deleteAllNotifications() = withContext(Dispatchers.Default) {
        scheduleRepo.deleteAllScheduleNotification()
    }

    suspend fun deleteAllReminders() = withContext(Dispatchers.Default) {
        reminderRepo.deleteAllReminders()
    }

    suspend fun getNotificationByReminder(reminderId: String) = withContext(Dispatchers.Default) {
        return@withContext scheduleRepo.getScheduleNotificationByReminder(reminderId)
    }
}
