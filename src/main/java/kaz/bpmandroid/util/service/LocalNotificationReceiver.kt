/*
 * Handles the broadcast fired by alarms from LocalNotificationAlarmService: it builds the reminder
 * services over the shared App database, then passes the reminder and notification ids from the
 * intent extras to createNotification on a background coroutine.
 */
package kaz.bpmandroid.util.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.ScheduledNotificationsRepo
import kaz.bpmandroid.service.ReminderService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocalNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("LocalNotificationReceiver : ", "Received notification alarm")
        val localNotificationAlarmService = LocalNotificationAlarmService(context!!)
        // Every broadcast builds fresh repositories and services over the one App.DB instance.
        val db = App.DB
        val reminderRepo = ReminderRepo(db)
        val scheduledNotificationsRepo = ScheduledNotificationsRepo(db)
        val reminderCreator = ReminderService(reminderRepo, scheduledNotificationsRepo)
        val localNotificationService = LocalNotificationService(
            reminderCreator,
            context,
            localNotificationAlarmService
        )


        try {
            // onReceive runs on the main thread, so the database work goes to the IO dispatcher;
            // this method returns before that work finishes, and goAsync keeps the broadcast
            // alive until it does.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                // A null intent skips createNotification, but invokeOnCompletion still finishes
                // the pending result.
                if (intent != null) {
                    // These keys match those written in createPendingIntent; a missing extra
                    // reaches createNotification as null.
                    localNotificationService.createNotification(
                        intent.extras?.getString("REMINDER_UUID"),
                        intent.extras?.getString("NOTIFICATION_UUID")
                    )
                }
            }.invokeOnCompletion { pendingResult.finish() }
        } catch (other: Exception) {
            Log.e("LocalNotification: Could not handle received alarm ->", other.toString())
        }

    }
}
