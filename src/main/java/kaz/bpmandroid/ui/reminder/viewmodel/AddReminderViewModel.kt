/*
 * Backs the screen that adds, edits and deletes reminders, and reports whether notifications and
 * exact alarms are allowed. The fields being edited live in an AddReminderModel and are reached
 * through the forwarding properties, while currentDate holds the trigger time used by both create
 * and update. Each write goes through the use case to the database, then through ReminderService
 * for the scheduled-notification rows, then through LocalNotificationService to arm or cancel
 * alarms. Results come back as Singles whose subscriptions are stored on this view model, and
 * outcomes are pushed to the view through progress and the PublishSubjects.
 */
package kaz.bpmandroid.ui.reminder.viewmodel

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.Serializable
import java.util.Date
import javax.inject.Inject
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.ReminderDataModel
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.ScheduledNotificationsRepo
import kaz.bpmandroid.service.ReminderService
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.reminder.model.AddReminderModel
import kaz.bpmandroid.ui.reminder.usecase.AddReminderUseCase
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.util.service.LocalNotificationAlarmService
import kaz.bpmandroid.util.service.LocalNotificationService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class AddReminderViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Must be set before checkIfReminderPermission runs on Android 12 or above, because the alarm
     * service is read from it there.
     */
    var context: Context? = null
    /**
     * Trigger time written into both created and updated reminders; init sets it two minutes
     * ahead, and onDateChanged replaces it.
     */
    var currentDate: Date
    val TAG = "AddReminderViewModel"
    /**
     * Both repositories wrap the same loDB, so the use case and ReminderService below read and
     * write one store.
     */
    private val loReminderRepo = ReminderRepo(loDB)
    private val loScheduledNotificationsRepo = ScheduledNotificationsRepo(loDB)
    internal val loReminderUseCase = AddReminderUseCase(loReminderRepo)
    /**
     * Fed only by getRepeatAndEndTypes, once per successful lookup.
     */
    val repeatTypeSubject: PublishSubject<ReminderRepeatType> = PublishSubject.create()
    val endRepeatTypeSubject: PublishSubject<ReminderEndRepeatType> = PublishSubject.create()
    /**
     * Emits the adapter position of a row whose delete finished, so the view can drop it.
     */
    val deleteReminderSubject: PublishSubject<Int> = PublishSubject.create()

    val loReminderService =
        ReminderService(loReminderRepo, loScheduledNotificationsRepo)
    val localNotificationService =
        LocalNotificationService(loReminderService, App.applicationContext(), LocalNotificationAlarmService(App.applicationContext()))
    private val model = AddReminderModel()

    init {
        val now = Date()
        // 1000 * 60 * 2 = 120000 ms, so a reminder saved without picking a date still lies in the
        // future.
        currentDate = Date(now.getTime() + 1000 * 60 * 2) // Add 2 minutes
    }

    fun onDateChanged(date: Date) {
        currentDate = date
    }

    /**
     * These properties keep no state of their own; reads and writes go straight to
     * model.reminderData.
     */
    var repeatType: ReminderRepeatType
        get() = model.reminderData.repeatType
        set(repeatType) {
            model.reminderData.repeatType = repeatType
        }

    var endRepeatType: ReminderEndRepeatType
        get() = model.reminderData.endRepeatType
        set(repeatType) {
            model.reminderData.endRepeatType = repeatType
        }

    var date: String?
        get() = model.reminderData.date
        set(date) {
            model.reminderData.date = date
        }

    var reminderType: ReminderType
        get() = model.reminderData.reminderType
        set(reminderType) {
            model.reminderData.reminderType = reminderType
        }

    var reminder: Reminder?
        get() = model.reminder
        set(reminder) {
            model.reminder = reminder
        }

    /**
     * True only when a date string is present and both enum values have non-empty strings; the
     * dropdown types are not checked against each other here.
     */
    val isValid: Boolean
        get() = (!date.isNullOrEmpty()
                && repeatType.value.length > 0
                && endRepeatType.value.length > 0)

    /**
     * Null strings fall back to Never and NULL before lookup; zip waits for both model Singles
     * and, if either resolves to null, uses the same fallbacks. A failure in either lookup clears
     * progress and forwards the error instead.
     */
    fun getRepeatAndEndTypes(repeatTypeString: String?, endRepeatTypeString: String?) {
        progress.onNext(true)
        val reminderRepeatType =
            model.getRepeatType(
                repeatTypeString ?: ReminderRepeatType.Never.value
            )

        val reminderEndRepeatType =
            model.getEndRepeatType(
                endRepeatTypeString ?: ReminderEndRepeatType.NULL.value
            )
        val singleResult =
            Single.zip(
                reminderRepeatType,
                reminderEndRepeatType
            ) { repeatType: ReminderRepeatType?, endRepeatType: ReminderEndRepeatType? ->
                ReminderRepeatAndEndRepeatType(
                    repeatType ?: ReminderRepeatType.Never,
                    endRepeatType ?: ReminderEndRepeatType.NULL
                )
            }
        singleResult.ioToMain().subscribe({ reminderRepeatAndEndRepeatType ->
            reminderRepeatAndEndRepeatType.reminderRepeatType?.let { repeatTypeSubject.onNext(it) }
            reminderRepeatAndEndRepeatType.reminderEndRepeatType?.let {
                endRepeatTypeSubject.onNext(
                    it
                )
            }
            progress.onNext(false)
        }, { error ->
            progress.onNext(false)
            this.error.onNext(error)
        }).store(this)
    }

    /**
     * Carries the two lookups as one value out of the zip; the fields are nullable but are never
     * null when built above.
     */
    data class ReminderRepeatAndEndRepeatType(
        val reminderRepeatType: ReminderRepeatType?,
        val reminderEndRepeatType: ReminderEndRepeatType?
    ) : Serializable

    /**
     * Does nothing, and leaves progress alone, when checkReminderValidity rejects the date and
     * types. Creation and update times are both now; the last five constructor values are left
     * null. No ioToMain is applied, so the callbacks run on whichever thread completes the insert
     * job.
     */
    suspend fun createAndInsertReminder() {
        if (loReminderService.checkReminderValidity(
                currentDate.time,
                repeatType,
                endRepeatType
            )
        ) {
            insertReminder(ReminderDataModel(
                AppPreferenceHelper.getUserID(App.applicationContext()),
                currentDate.time,
                DateTime.now().millis,
                DateTime.now().millis,
                reminderType,
                repeatType,
                endRepeatType,
                null,
                null,
                null,
                null,
                null
            )).subscribe({
                progress.onNext(false)
                if (it) {
                    // A fresh IO scope re-arms alarms after the insert; it is not held by the view
                    // model's stored subscriptions.
                    CoroutineScope(Dispatchers.IO).launch {
                        refreshReminderScheduling()
                    }
                }

            }, {
                progress.onNext(false)
            }).store(this)
        }
    }

    /**
     * Keeps id, userId and creationTimestamp from the given row, takes the trigger from
     * currentDate and stamps the update time with now. Types are stored as their string values. No
     * checkReminderValidity call gates this path.
     */
    suspend fun updateReminder(foReminder: Reminder) {
        updateReminderDB(
            Reminder(
                foReminder.id,
                foReminder.userId,
                currentDate.time,
                foReminder.creationTimestamp,
                DateTime.now().millis,
                reminderType.value,
                repeatType.value,
                endRepeatType.value,
                null,
                null,
                null,
                null,
                null
            )
        ).subscribe({
            progress.onNext(false)
            if (it) {
                CoroutineScope(Dispatchers.IO).launch {
                    refreshReminderScheduling()
                }
            }
        }, {
            progress.onNext(false)
        }).store(this)
    }

    /**
     * Lists the current user's reminders placed on the timeline relative to the present moment.
     */
    suspend fun getReminders(): ArrayList<GetAllReminderWithTrigerTimeStamp> {

        return loReminderUseCase.getAllRemindersBasedOnTimeLine(
            AppPreferenceHelper.getUserID(App.applicationContext()),
            DateTime.now().millis
        )
    }

    suspend fun getReminderByID(fiUserId: Long, fiReminderId: Long): Reminder? {
        return loReminderUseCase.getReminderById(fiUserId, fiReminderId)
    }

    private fun deleteReminderFromDB(fiReminderId: Long, userId: Long): Single<Boolean> {
        return Single.create { emitter ->
            try {
                // The Single succeeds with true once the launched job finishes without failure,
                // and fails with the job's cause otherwise. The surrounding
                // try only covers starting the job, not the work done inside it.
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                    // Alarms are cancelled before deleteNotificationsByReminder removes the
                    // scheduled rows, and scheduleReminders then re-arms whatever remains.
                    loReminderUseCase.deleteReminder(fiReminderId, userId)
                    localNotificationService.cancelNotificationsForReminder(fiReminderId.toString())
                    loReminderService.deleteNotificationsByReminder(fiReminderId.toString())
                    localNotificationService.scheduleReminders()
                }.invokeOnCompletion { cause ->
                    if (cause == null) emitter.onSuccess(true) else emitter.tryOnError(cause)
                }
            } catch (ex: Exception) {
                emitter.tryOnError(ex)
            }
        }
    }

    private fun insertReminder(reminderDataModel: ReminderDataModel): Single<Boolean> {
        return Single.create { emitter ->
            try {
                // The empty handler stops a failure from reaching the thread's uncaught-exception
                // handler; the failure still arrives as cause in invokeOnCompletion and fails the
                // Single.
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                    // The new id is used to reload the stored row for the current user; if it is
                    // not found, the !! throws, which fails the job and so the Single.
                    val fiReminderId = loReminderUseCase.insertReminders(reminderDataModel)
                    loReminderService.addScheduleReminders(
                        getReminderByID(
                            AppPreferenceHelper.getUserID(App.applicationContext()),
                            fiReminderId
                        )!!
                    )
                }.invokeOnCompletion { cause ->
                    if (cause == null) emitter.onSuccess(true) else emitter.tryOnError(cause)
                }

            } catch (ex: Exception) {
                emitter.tryOnError(ex)
            }
        }
    }

    private fun updateReminderDB(foReminder: Reminder): Single<Boolean> {
        return Single.create { emitter ->
            try {
                // runBlocking holds the subscribing thread until the update and rescheduling
                // finish, and because no scheduler is applied, that is the thread that called
                // updateReminder. An exception thrown inside it escapes to the catch and reaches
                // the emitter as an error.
                runBlocking {
                    loReminderUseCase.updateReminders(foReminder)
                    // The old rows key the alarms to cancel, and are replaced just below.
                    localNotificationService.cancelNotificationsForReminder(foReminder.id.toString())
                    // Rebuilds the scheduled rows from the updated reminder after its old alarms
                    // are gone.
                    loReminderService.updateScheduleReminders(foReminder)
                    emitter.onSuccess(true)
                }
            } catch (ex: Exception) {
                emitter.tryOnError(ex)
            }
        }
    }


    fun deleteReminder(reminder: GetAllReminderWithTrigerTimeStamp, adapterPosition: Int) {
        // A null userId throws here, before any Single is built. The error callback is empty, so a
        // failed delete emits nothing and the list stays as it was.
        deleteReminderFromDB(reminder.id, reminder.userId!!).ioToMain()
            .subscribe({
                Log.e("deleteReminderFromDB11", "deleteReminderFromDB11")

                if (it) {
                    Log.e("deleteReminderFromDBisSuccessful", adapterPosition.toString())
                    deleteReminderSubject.onNext(adapterPosition)
                }
            }, {

            }).store(this)
    }

    /**
     * False when the app-level switch is off, or when any channel has importance NONE; an app with
     * no channels gets true once the app-level switch is on.
     */
    fun checkIfNotificationsAreTurnedOn(moContext: Context): Boolean {
        val notificationManager =
            moContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var areNotificationsEnabled = false
        areNotificationsEnabled =
            notificationManager.areNotificationsEnabled() // Whether the app-level flag is on.
        if (areNotificationsEnabled) {
            val notificationChannels = notificationManager.notificationChannels
            // If any of them are off, notifications will be dropped.
            for (notificationChannel in notificationChannels) {
                if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                    areNotificationsEnabled = false
                    break
                }
            }
        }

        return areNotificationsEnabled;


    }


    /**
     * Below Android 12 exact alarms need no grant, so true is returned without asking the system.
     */
    fun checkIfReminderPermission(): Boolean {
       return if(Constants.isVersion12OrAbove()){
           val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
           alarmManager.canScheduleExactAlarms()
        }else{
           true
        }
    }

    /**
     * Runs scheduleReminders on IO and suspends until it ends; any exception from it is rethrown
     * to the caller through await.
     */
    internal suspend fun refreshReminderScheduling() {
        withContext(Dispatchers.IO) {
            val job = async {
                localNotificationService.scheduleReminders()
            }
            job.await()
        }
    }

}
