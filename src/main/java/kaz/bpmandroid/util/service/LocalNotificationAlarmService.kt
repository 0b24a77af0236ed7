/*
 * Schedules and cancels wake-up alarms that deliver a broadcast to LocalNotificationReceiver
 * carrying a reminder id and a notification id. createPendingIntent builds that broadcast,
 * scheduleAlarm hands it to AlarmManager, and scheduleLocalNotification chains the two. Cancelling
 * rebuilds a matching PendingIntent from a notification id, because AlarmManager matches alarms by
 * request code and intent target rather than by extras. The id string used to cancel must
 * therefore equal the one used to schedule.
 */
package kaz.bpmandroid.util.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel

import javax.inject.Inject

class LocalNotificationAlarmService @Inject constructor(private val context: Context) {

    val TAG = "LocalNotificationAlarmService"

     fun scheduleLocalNotification(
        reminderUUID: String,
        notificationUUID: String,
        triggerTime: Long
    ): Boolean? {
         Log.e(TAG, "scheduleLocalNotification12 "+triggerTime)
        val localAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val alarmIntent = createPendingIntent(reminderUUID, notificationUUID)

        // Returns null when the PendingIntent could not be built, otherwise whether AlarmManager
        // accepted the alarm.
        return alarmIntent?.let { scheduleAlarm(it, localAlarmManager, triggerTime) }
    }

     fun clearLocalNotificationAlarms(
        notifications: ArrayList<ScheduledNotificationDataModel>
    ) {
        try {
            val localAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            notifications.forEach { notif ->
                val pendingIntent = createPendingIntent(notif.reminderId.toString(), notif.id.toString())
                // Each entry is cancelled under its own reminderId; an exception partway through
                // stops the remaining entries and is only logged.
                pendingIntent?.let { it1 -> localAlarmManager.cancel(it1) }
            }
        } catch (ex: Exception) {
            Log.e(TAG, ex.toString())
        }
    }

     /**
      * datetimeToAlarm is wall-clock epoch milliseconds for RTC_WAKEUP; for example, the current
      * time plus 60000 fires about a minute later.
      */
     fun scheduleAlarm(
        alarmIntent: PendingIntent,
        alarmManager: AlarmManager,
        datetimeToAlarm: Long
    ): Boolean {
        Log.e(TAG, "scheduleAlarm "+datetimeToAlarm)
        var result = false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API level S exact alarms need permission; without it the alarm falls back
                // to the inexact set call, which the system may deliver late.
                if (alarmManager.canScheduleExactAlarms()) {
                    Log.e(TAG, "scheduleAlarm11 "+datetimeToAlarm)
                    // The same broadcast PendingIntent also serves as the alarm clock's show
                    // intent.
                    alarmManager.setAlarmClock(
                            AlarmManager.AlarmClockInfo(datetimeToAlarm, alarmIntent),
                            alarmIntent
                    )
                }else{
                    Log.e(TAG, "scheduleAlarm12 "+datetimeToAlarm)
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP,
                            datetimeToAlarm,
                            alarmIntent
                    )
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        datetimeToAlarm,
                        alarmIntent
                )
            }
            // Reached only if the AlarmManager call did not throw; a SecurityException or any
            // other exception leaves result false.
            result = true
        } catch (ex: Exception) {
            Log.e(TAG, ex.toString())
        }
        return result
    }

     fun createPendingIntent(
        reminderUUID: String,
        notificationUUID: String
    ): PendingIntent? {
        var result: PendingIntent? = null
        try {
            Log.e(TAG, "createPendingIntent notificationUUID"+(notificationUUID.hashCode()).toString())
            Log.e(TAG, "createPendingIntent reminderUUIDParam"+reminderUUID)
            Log.e(TAG, "createPendingIntent notificationUUIDParam"+notificationUUID)
            result = PendingIntent.getBroadcast(
                context.applicationContext,
                notificationUUID.hashCode(),
                Intent(
                    context.applicationContext,
                    LocalNotificationReceiver::class.java
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("REMINDER_UUID", reminderUUID)
                    putExtra("NOTIFICATION_UUID", notificationUUID)
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } catch (ex: Exception) {
            Log.e(TAG, ex.toString())
        }
        return result
    }

     fun cancelAlarmsForReminder(
        reminderUUID: String,
        notificationByReminder: ArrayList<ScheduledNotificationDataModel>
    ) {
        try {
            val localAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            notificationByReminder.forEach { notif ->
                val pendingIntent = createPendingIntent(reminderUUID, notif.id.toString())
                pendingIntent?.let { it1 -> localAlarmManager.cancel(it1) }
            }
        } catch (ex: Exception) {
            Log.e(TAG, ex.toString())
        }
    }

}
