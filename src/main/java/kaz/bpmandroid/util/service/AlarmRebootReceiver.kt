package kaz.bpmandroid.util.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.ScheduledNotificationsRepo
import kaz.bpmandroid.service.ReminderService
import kaz.bpmandroid.util.RetryMechanism
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class AlarmRebootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("AlarmRebootReceiver11", "Event Received")
        val db = App.DB
        val reminderRepo = ReminderRepo(db)
        val scheduledNotificationsRepo = ScheduledNotificationsRepo(db)
        val reminderService = ReminderService(reminderRepo, scheduledNotificationsRepo)
        // A null context throws here, before any database work starts.
        val localNotificationAlarmService = LocalNotificationAlarmService(context!!)
        val localNotificationService = LocalNotificationService(
            reminderService,
            context,
            localNotificationAlarmService
        )

        // Database reads and writes run on the IO dispatcher, off the main thread that calls
        // onReceive. goAsync keeps the broadcast, and so the process, alive until they finish.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // Only a database-locked exception triggers another attempt; other exceptions are not
            // retried.
            val scheduleNotification = RetryMechanism.retry(
                shouldRetry = { exception -> RetryMechanism.isDatabaseLockedException(exception) }
            ) {
                reminderService.getScheduleOlderNotification()
            }
            if (scheduleNotification.size > 0) {
                // Spread the stale notifications a few seconds apart, starting a few minutes from now
                var triggerTime = DateTime.now().plusMinutes(3)
                scheduleNotification.forEach {
                    // Incremented before use, so three stale notifications land at now+3:03, +3:06
                    // and +3:09.
                    triggerTime = triggerTime.plusSeconds(3)
                    val updatedNotification = it.copy(triggerTimestamp = triggerTime.millis)
                    reminderService.updateNotification(updatedNotification)
                }
            }
            // A reboot clears every alarm, so all are set again, after any stale time is shifted.
            localNotificationService.scheduleReminders()
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
