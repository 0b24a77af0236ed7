package kaz.bpmandroid.util

import kaz.bpmandroid.application.App
import kaz.bpmandroid.service.ReminderService
import kaz.bpmandroid.util.service.LocalNotificationAlarmService
import kaz.bpmandroid.util.service.LocalNotificationService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Extension function to refresh the reminder scheduling.
 *
 * @param loReminderService The reminder service used for scheduling reminders.
 */
suspend fun DatabaseOperationHandler.rescheduleReminders(loReminderService: ReminderService) {
    // coroutineScope makes this function return only after scheduling has completed.
    coroutineScope {
        val notificationPicker = LocalNotificationService(loReminderService,
            App.applicationContext(),
            LocalNotificationAlarmService(App.applicationContext()))

        val deferred = async {
            notificationPicker.scheduleReminders()
        }
        // await rethrows any failure from scheduleReminders to the caller.
        deferred.await()
    }

}
