/*
 * Schedules, shows and cancels reminder notifications. scheduleReminders first cancels every
 * stored alarm and prunes the database through ReminderService, retrying when the database is
 * locked. It then extends neverending reminders, arms alarms for up to 100 upcoming notifications
 * and records which rows got one. createNotification posts the notification for a reminder,
 * broadcasts NOTIFICATION_RECEIVED and starts scheduleReminders on an IO coroutine, so the alarm
 * queue is refilled after each delivery. The channel created here and the builder in
 * createNotification both use the app_name string as the channel id, so the two must stay equal.
 */
package kaz.bpmandroid.util.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.Serializable
import javax.inject.Inject
import kaz.bpmandroid.R
import kaz.bpmandroid.db.ScheduledNotification
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.service.ReminderService
import kaz.bpmandroid.ui.reminder.base.ReminderTypeTextMapper
import kaz.bpmandroid.ui.splash.SplashActivity
import kaz.bpmandroid.util.RetryMechanism
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class LocalNotificationService @Inject constructor(
    val reminderService: ReminderService,
    private val context: Context,
    private val localNotificationAlarmService: LocalNotificationAlarmService,
) {

    /**
     * Tag for every log call in this class; all of them log at error level.
     */
    val TAG = "LocalNotificationService"

    /**
     * The order matters: the channel exists before anything is posted, and alarms are cancelled
     * while getAllNotifications can still see the rows the later steps delete.
     */
    suspend fun scheduleReminders() {
        createNotificationChannel() // make sure the notification channel is created

        localNotificationAlarmService.clearLocalNotificationAlarms(
            reminderService.getAllNotifications()
        )

        RetryMechanism.retry(shouldRetry = { RetryMechanism.isDatabaseLockedException(it) }) {
            // The cutoff is 72 hours before now, which is 259,200,000 ms earlier than
            // DateTime.now().millis.
            reminderService.deleteNotificationsOlderThan(DateTime.now().minusHours(72).millis)
        }

        RetryMechanism.retry(shouldRetry = { RetryMechanism.isDatabaseLockedException(it) }) {
            reminderService.deleteOrphanedRemindersAndNotifications()
        }

        RetryMechanism.retry(shouldRetry = { RetryMechanism.isDatabaseLockedException(it) }) {
            // This runs before the scheduling loop, which sets localNotificationId again for each
            // row whose alarm is armed in this pass.
            reminderService.clearAllNotificationIds()
        }

        RetryMechanism.retry(shouldRetry = { RetryMechanism.isDatabaseLockedException(it) }) {
            val reminders = reminderService.getReminders()
            // The Int product 1000*60*60*24*14 = 1,209,600,000 fits below Int.MAX_VALUE
            // (2,147,483,647) before widening to Long; 30 days (2,592,000,000) would overflow.
            val intervalMillis: Long = 1000 * 60 * 60 * 24 * 14 // 14 days
            reminders.forEach { reminder ->
                reminderService.createExtraNotificationsForNeverendingReminder(
                    reminder = reminder,
                    intervalMillis = intervalMillis
                )
            }
        }

        // Unlike the steps above, this step has no retry. At most 100 rows get alarms per pass;
        // later rows are armed on a later pass, such as the one createNotification starts.
        val scheduledNotifications = reminderService.getNextScheduledNotifications(limit = 100)
        scheduledNotifications.forEach { scheduledNotification ->
            Log.e(TAG, "getNextScheduledNotifications11")
            val scheduledForMs = scheduledNotification.triggerTimestamp
            Log.e(TAG, "getNextScheduledNotifications12" + scheduledForMs)

            // schedule the alarm
            val isAlarmScheduled = localNotificationAlarmService.scheduleLocalNotification(
                reminderUUID = scheduledNotification.reminderId.toString(),
                notificationUUID = scheduledNotification.id.toString(),
                triggerTime = scheduledForMs
            )

            // save the row ID as the "notification ID" of this row
            if (isAlarmScheduled == true) {
                Log.e(TAG, "scheduleLocalNotification")
                // The row's own id becomes its localNotificationId. The same id string was passed
                // as notificationUUID, so a scheduled row can be matched to its alarm. A null or
                // false result leaves the row unchanged.
                val updatedScheduledNotification = scheduledNotification.copy(
                    localNotificationId = scheduledNotification.id.toString())
                reminderService.updateNotification(updatedScheduledNotification)
            }
        }
    }

    /**
     * Channel id and user-visible name are both app_name. Creating a channel with an existing id
     * only updates its name and description, so calling this on every pass keeps one channel.
     */
    private fun createNotificationChannel() {
        val name = context.getString(R.string.app_name)
        val descriptionText = "App notification channel."
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(name, name, importance).apply {
            description = descriptionText
            setShowBadge(true)
        }
        // Register the channel with the system
        val notificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * This is serialized into the tap intent's extras under notificationDataParam. reminderID
     * stays empty and notificationType null until createNotification fills them.
     */
    class NotificationData: Serializable {
        var reminderID: String = ""
        var notificationType: ReminderType? = null
    }
    /**
     * Keys for intent extras.
     */
    companion object {
        const val reminderUUIDParam = "REMINDER_UUID"
        const val notificationUUIDParam = "NOTIFICATION_UUID"
        const val notificationDataParam = "NOTIFICATION_DATA"
    }

    /**
     * The notification id and the PendingIntent request code are both notificationUUID.hashCode().
     * A null notificationUUID hashes to 0, and an equal hash replaces the notification already
     * shown under it.
     */
    @SuppressLint("MissingPermission", "LaunchedActivityFromNotification")
    suspend fun createNotification(reminderID: String?, notificationUUID: String?) {
        val reminderUUID = reminderID

        val notificationData = NotificationData()
        // Nothing is shown if reminderID is null or no reminder has that ID.
        if (reminderUUID == null) return
        notificationData.reminderID = reminderUUID
        val reminder = reminderService.getReminderByID(reminderUUID) ?: return
        val reminderType = ReminderTypeTextMapper.getReminderType(reminder.type)
        notificationData.notificationType = reminderType

        // Create an intent that will be triggered when the notification is clicked
        val resultIntent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(notificationDataParam, notificationData)
        }

        // Grab the notification's string data (for title and text)
        val name = context.resources.getString(R.string.app_name)
        val builder = NotificationCompat.Builder(context, name)

        val reminderNotificationTitle = ReminderTypeTextMapper.getReminderNotificationTitle(context, reminder.type)
        // Runs of three spaces and then two are collapsed, and the ends trimmed: "Take   your
        // pill " becomes "Take your  pill ", then "Take your pill ", then "Take your pill".
        val reminderNotificationContent = ReminderTypeTextMapper.getReminderNotificationContent(context, reminder.type)
            .replace("   ", " ").replace("  ", " ").trim()

        builder.setSmallIcon(R.drawable.noti_1)
        builder.setContentTitle(reminderNotificationTitle)
        builder.setContentText(reminderNotificationContent)
        builder.setAutoCancel(true)
        builder.color = ContextCompat.getColor(context, R.color.appBlack)
        builder.setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(reminderNotificationContent)
                .setBigContentTitle(reminderNotificationTitle))
        builder.priority = NotificationCompat.PRIORITY_MAX // priority
        // FLAG_UPDATE_CURRENT lets a later intent with the same request code replace the stored
        // extras. FLAG_IMMUTABLE satisfies the mutability flag Android 12 and later require.
        builder.setContentIntent(PendingIntent.getActivity(context, notificationUUID.hashCode(), resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val notificationManager = NotificationManagerCompat.from(context)

        // Check if we have permission to show notifications
        if (ActivityCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission nothing is shown, broadcast or rescheduled
            return
        }
        // Only reached when POST_NOTIFICATIONS is granted.
        notificationManager.notify(notificationUUID.hashCode(), builder.build())
        Log.e(TAG, "LocalNotification: Created notification " + notificationUUID.hashCode())

        // let listeners know a notification was received
        val intent = Intent(Constants.NOTIFICATION_RECEIVED)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

        // update local notification schedules right away
        CoroutineScope(Dispatchers.IO).launch {
            // This scope is not tied to any lifecycle, so createNotification returns before
            // rescheduling finishes, and errors from it are not seen by the caller.
            scheduleReminders()
        }

    }
    /**
     * Each PendingIntent is rebuilt from the same reminder and notification ids used when
     * scheduling, so AlarmManager.cancel can match the armed alarm. A null reminderID becomes an
     * empty string. One exception is logged and skips all remaining notifications.
     */
    fun cancelOrphanedNotifications(orphanedNotifications: List<ScheduledNotification>) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            orphanedNotifications.forEach { orphanedNotification ->
                val pendingIntent = localNotificationAlarmService.createPendingIntent(
                    reminderUUID = orphanedNotification.reminderID ?: "",
                    notificationUUID = orphanedNotification.id.toString())
                if (pendingIntent != null)
                    alarmManager.cancel(pendingIntent)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Alarms are cancelled first, while the rows that identify them still exist. Notifications are
     * deleted before reminders, and none of these steps retries on a locked database.
     */
    suspend fun cancelAndClearRemindersAndNotifications() {
        // cancel all existing alarms
        localNotificationAlarmService.clearLocalNotificationAlarms(
            reminderService.getAllNotifications()
        )
        // delete all notifications & reminders
        reminderService.deleteAllNotifications()
        reminderService.deleteAllReminders()
        Log.e(TAG, "LocalNotification: canceled alarms, deleted notifications, deleted reminders")
    }

    /**
     * A null reminderUUID throws at the !! and is only logged, so no alarm is cancelled. Failures
     * from the lookup or the cancel are swallowed the same way.
     */
    suspend fun cancelNotificationsForReminder(reminderUUID: String?) {
        try {
            val allNotifications =
                reminderService.getNotificationByReminder(reminderUUID!!)
            localNotificationAlarmService.cancelAlarmsForReminder(
                reminderUUID = reminderUUID, notificationByReminder = allNotifications
            )
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }
}
