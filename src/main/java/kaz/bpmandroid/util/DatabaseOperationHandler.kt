package kaz.bpmandroid.util

import android.content.Context
import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.repo.EventsTrackingRepo
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.ScheduledNotificationsRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.service.ReminderService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/*
    All insertions in database from cursor results.
*/
class DatabaseOperationHandler(var moContext: Context) {
    val TAG = "DatabaseOperationHandler"
    /**
     * App.DB is read once, when the handler is constructed. Every repo built below wraps that same
     * instance, so a later change to App.DB does not reach this handler.
     */
    var loDB: DatabaseDriverFactory = App.DB

    // Inserting User data in local database
    suspend fun insertUser(loUserResult: Cursor, fbFromRestore: Boolean) {
        // None of these methods closes its cursor. It is only handed on to the matching helper.
        withContext(Dispatchers.IO) {
            Log.e(TAG, "startMigrationOfData")
            // Calling async and then await at once runs the insert as a child of withContext. The
            // method returns only after the insert finishes, and any exception it throws reaches
            // the caller. Every method below follows the same pattern, so callers can run
            // migration steps one after another.
            val job1 = async { insertUserResult(loUserResult) }
            job1.await()
        }
    }

    /*
        Inserting reading data in database
        @param loReadResult is cursor result of readings
     */
    suspend fun insertReadingData(loReadResult: Cursor, fbFromRestore: Boolean) {
        withContext(Dispatchers.IO) {
            val loRepo = TimeLineRepo(loDB)
            async { insertReadingDataRows(loReadResult, this@DatabaseOperationHandler,fbFromRestore,loRepo) }.await()
        }
    }

    /*
    Inserting notes data in database
     */
     suspend fun insertNotes(loNotesResult:Cursor){

        withContext(Dispatchers.IO) {
            val loRepo = TimeLineRepo(loDB)
            async { insertNotes(loNotesResult, this@DatabaseOperationHandler, loRepo) }.await()
        }
    }

    /*
   Inserting life style data in database
    */
    suspend fun insertLifestyleData(loLifestyleResult:Cursor,fbFromRestore: Boolean) {

        withContext(Dispatchers.IO) {

            val loRepo = TimeLineRepo(loDB)
            async { insertLifestyleFromCursor(loLifestyleResult, this@DatabaseOperationHandler,fbFromRestore,loRepo) }.await()
        }
    }

    /*
    Inserting medication data in database
     */
    suspend fun insertMedicationData(loMedicationResult:Cursor,fbFromRestore: Boolean){

        withContext(Dispatchers.IO) {
            val loRepo = TimeLineRepo(loDB)
            async { insertMedicationData(loMedicationResult, this@DatabaseOperationHandler,fbFromRestore,loRepo) }.await()
        }
    }

    /*
    Inserting all peripheral devices data in database
    @param loDeviceResult is cursor result of devices
     */
    suspend fun insertDeviceData(loDeviceResult:Cursor){

        withContext(Dispatchers.IO) {
            async { insertDeviceDataFromCursor(loDeviceResult) }.await()
        }
    }

    /*
   Inserting all reminders in database
   */
    suspend fun insertReminders(loReminderResult:Cursor){
        withContext(Dispatchers.IO) {
            Log.e(TAG,"insertReminders")
            val loRmdRepo = ReminderRepo(loDB)
            async { insertRemindersRows(loReminderResult, this@DatabaseOperationHandler ,loRmdRepo) }.await()
        }
    }

    /*
     Inserting all reminder's scheduling events in databases
      */
    suspend fun insertScheduleReminder(loScheduleResult:Cursor){
        withContext(Dispatchers.IO) {

            val loScNotiRepo = ScheduledNotificationsRepo(loDB)
            // The await finishes the scheduled-event insert before the refresh below starts.
            // Rescheduling therefore begins only after every row of this cursor has been handled,
            // so keep this order.
            async { insertScheduleReminderResult(loScheduleResult, loScNotiRepo) }.await()

            val loRmdRepo = ReminderRepo(loDB)
            // The service gets the same ScheduledNotificationsRepo instance that was used for the
            // insert, plus a new ReminderRepo over the same database.
            val loReminderService = ReminderService(loRmdRepo, loScNotiRepo)
            refreshReminderScheduling(loReminderService)

        }
    }

    /*
     Refresh all reminder's scheduling after reminder's scheduling events are inserted
     */
    private suspend fun refreshReminderScheduling(loReminderService:ReminderService){
        withContext(Dispatchers.IO) {
            // The only caller is already on Dispatchers.IO, so this withContext keeps the same
            // dispatcher and only adds a child scope.
            rescheduleReminders(loReminderService)
        }
    }

    /*
    Inserting all events tracking data of screen views in database
     */
    suspend  fun insertEventScreenData(loEventScreenResult:Cursor){

        withContext(Dispatchers.IO) {
            Log.e(TAG,"insertEventScreenData")

            val loRepo = EventsTrackingRepo(loDB)
            async { insertEventScreenData(loEventScreenResult, loRepo) }.await()

        }
    }

    /*
   Inserting all events data of app opens in database
    */
    suspend fun insertEventAppOpen(loEventAppResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            async { insertEventAppOpenFromCursor(loEventAppResult, loRepo) }.await()
        }
    }

    /*
    Inserting all events data of export  in database
     */
    suspend fun insertEventDataExport(loEventDataExportResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            // From here on, the helpers receive only the cursor and repo, not this handler.
            async { insertEventDataExport(loEventDataExportResult, loRepo) }.await()
        }
    }

    /*
     Inserting all events data of peripheral sync in database
      */
    suspend fun insertEventPeripheralSyncData(loEventPeriSyncResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            async { insertEventPeripheralSyncData(loEventPeriSyncResult, loRepo) }.await()
        }
    }

    /*
    Inserting friends data to database
    @param loFriendResult - friend cursor data to be saved in database
     */
    suspend fun insertFriendsData(loFriendResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            async { insertFriendsFromCursor(loFriendResult, loRepo) }.await()
        }
    }

    /*
    Inserting analytics data in database
     */
    suspend fun insertKazAnalytics(loKazAnalyticResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            async { insertKazAnalyticsFromCursor(loKazAnalyticResult, loRepo) }.await()
        }
    }

    /*
    Inserting rewards data in database
     */
    suspend fun insertRewards(loRewardResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            async { insertRewardsResult(loRewardResult, loRepo) }.await()
        }
    }

    /*
    Inserting photos data in database
     */
    suspend fun insertPhotos(loPhotosResult:Cursor){
        withContext(Dispatchers.IO) {
            val loRepo = EventsTrackingRepo(loDB)
            async { insertPhotos(loPhotosResult, loRepo) }.await()
        }
    }
}
