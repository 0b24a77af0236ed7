/*
 * Converts between ScheduledNotificationDataModel and the database's ScheduledNotification rows. A
 * row stores the reminder id as text, and reads turn it back into a Long with toLong. Every read
 * uses !! on reminderID and triggerTimestamp, so a row with either value null throws a
 * NullPointerException. Lookups and deletes by reminder take the id in its String form. The
 * recent-notification query builds its time window from the system clock at the moment it is
 * called.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.ScheduledNotification

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus

class ScheduledNotificationsRepo(
    databaseDriverFactory: DatabaseDriverFactory
){
    private val database = Database(databaseDriverFactory)

    suspend fun insertScheduleReminders(
        scheduledNotification:ScheduledNotificationDataModel,
    ){
        return database.insertScheduledNotifications(scheduledNotification)
    }

    suspend fun updateScheduleReminders(
        scheduledNotification:ScheduledNotificationDataModel,
    ){
        // The row is built by position (id, reminder id as text, local notification id, trigger
        // timestamp), so this order must match ScheduledNotification's constructor. Reminder 42 is
        // stored as "42".
        database.updateScheduleNotification(
            ScheduledNotification(
                scheduledNotification.id,
                scheduledNotification.reminderId.toString(),
               scheduledNotification.localNotificationId,
                scheduledNotification.triggerTimestamp,

            ))
    }

    suspend fun getScheduleRemindersByID(
       id:String,
    ):ScheduledNotificationDataModel?{
        val notification = database.getScheduleNotificationByID(id)
        // Returns null when no row matches; a stored reminderID that is not numeric text makes
        // toLong throw NumberFormatException.
        return notification?.let {
            ScheduledNotificationDataModel(
                id = it.id,
                reminderId = it.reminderID!!.toLong(),
                localNotificationId = it.localNotificationId,
                triggerTimestamp =it.triggerTimestamp!!
            )
        }
    }

    suspend fun getScheduleNotificationByReminder(
        id:String,
    ):ArrayList<ScheduledNotificationDataModel>{
        // The id is the reminder id's text form, such as "42" for reminder 42, as written by
        // updateScheduleReminders.
        return database.getScheduleNotificationByReminder(id).map {
            ScheduledNotificationDataModel(
                it.id,
                it.reminderID!!.toLong(),
                it.localNotificationId,
                it.triggerTimestamp!!
            )
        } as ArrayList<ScheduledNotificationDataModel>
    }


    suspend fun getScheduleNotificationAll(): ArrayList<ScheduledNotificationDataModel> {
        return database.getScheduleNotificationAll().map {
            ScheduledNotificationDataModel(
                it.id,
                it.reminderID!!.toLong(),
                it.localNotificationId,
                it.triggerTimestamp!!
            )
        } as ArrayList<ScheduledNotificationDataModel>
    }

    suspend fun getScheduleOlderNotification(): ArrayList<ScheduledNotificationDataModel> {
        // The window runs from twelve hours before now up to now. HOUR is a time-based unit, so
        // the time zone does not change the 43,200,000 ms offset: at now = 1,000,000,000 ms the
        // lower bound is 956,800,000. The two now() calls are separate, so the upper bound can be
        // a little later.
        val twelveHoursAgo = Clock.System.now().minus(12, DateTimeUnit.HOUR, TimeZone.currentSystemDefault()).toEpochMilliseconds()
        val currentTime=Clock.System.now().toEpochMilliseconds()

        return database.getNotificationBetweenTimeRange(twelveHoursAgo,currentTime).map {
            ScheduledNotificationDataModel(
                it.id,
                it.reminderID!!.toLong(),
                it.localNotificationId,
                it.triggerTimestamp!!
            )
        } as ArrayList<ScheduledNotificationDataModel>
    }

    suspend fun deleteScheduleNotificationByID(
        id:Long,
    ){
        database.deleteScheduleNotificationByID(id)
    }

    /**
     * Takes the reminder id as text, matching how rows store it.
     */
    suspend fun deleteScheduleNotificationByReminder(
        reminderID: String
    ){
        database.deleteScheduleNotificationByReminder(reminderID)
    }

    suspend fun deleteScheduleNotificationByIDs(
        ids:List<Long>,
    ){
        database.deleteScheduleNotificationByIDs(ids)
    }

    suspend fun deleteScheduleNotificationOlder(
        timestamp:Long,
    ){
        database.deleteScheduleNotificationOlderThan(timestamp)
    }

    suspend fun deleteAllScheduleNotification(){
        database.deleteScheduleNotificationAll()
    }

}
