/*
 * Writes analytics, feedback and debug records to the local database and clears them one record
 * type at a time. Each method hands its argument to the matching Database insert or delete call
 * and returns Unit. Nothing is validated, transformed or cached here. Screen views can be stored
 * either from a ready EventScreenView row or from separate user id, screen name, date and upload
 * values. The delete methods take no arguments.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.db.AppFeedback
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.DebugWaveForm
import kaz.bpmandroid.db.EventAppOpen
import kaz.bpmandroid.db.EventDataExport
import kaz.bpmandroid.db.EventPeripheralSync
import kaz.bpmandroid.db.EventReminderSave
import kaz.bpmandroid.db.EventScreenView
import kaz.bpmandroid.db.Friend
import kaz.bpmandroid.db.IntermediateReading
import kaz.bpmandroid.db.KazAnalytics
import kaz.bpmandroid.db.Photos
import kaz.bpmandroid.db.Rewards

class EventsTrackingRepo(databaseDriverFactory: DatabaseDriverFactory) {

    val TAG = "EventScreenNameRepo"
    private val database = Database(databaseDriverFactory)

    /**
     * This overload takes a complete EventScreenView row and forwards it to insertScreenNameView.
     */
    suspend fun insertEventScreenName(eventscreenview: EventScreenView){
        return database.insertScreenNameView(eventscreenview)
    }

    /**
     * This overload builds the screen-view entry from separate fields. Because date is a String,
     * the caller sets its format, and uploadedToAnalytics is passed as a Long.
     */
    suspend fun insertEventScreenName(userId: Long, screenName: String, date:String ,uploadedToAnalytics: Long) {
        return database.insertEventScreenName(userId,screenName,date,uploadedToAnalytics)
    }

    suspend fun insertDataExport(eventdataexport: EventDataExport) {
        return database.insertDataExport(eventdataexport)
    }

    suspend fun insertEventPeripheralSync(eventperipheralsync: EventPeripheralSync) {
        return database.insertEventPeripheralSync(eventperipheralsync)
    }

    suspend fun insertEventAppOpen(eventappopen: EventAppOpen) {
        return database.insertEventAppOpen(eventappopen)
    }

    suspend fun insertKazAnalytics(kazanalytics: KazAnalytics) {
        return database.insertKazAnalytics(kazanalytics)
    }

    /**
     * Friend, photo and reward rows go through the same Database instance as the event rows, with
     * no extra handling.
     */
    suspend fun insertFriend(friend: Friend) {
        return database.insertFriend(friend)
    }

    suspend fun insertPhotos(photos: Photos) {
        return database.insertPhotos(photos)
    }

    suspend fun insertRewards(rewards: Rewards) {
        return database.insertRewards(rewards)
    }

    suspend fun insertEventReminderSave(eventReminderSave: EventReminderSave) {
        return database.insertEventReminderSave(eventReminderSave)
    }

    suspend fun insertAppFeeback(appFeedback: AppFeedback) {
        return database.insertAppFeeback(appFeedback)
    }

    /**
     * Debug waveform and intermediate reading rows use the same pass-through path as the event
     * inserts.
     */
    suspend fun insertDebugWaveForm(debugWaveForm: DebugWaveForm) {
        return database.insertDebugWaveForm(debugWaveForm)
    }

    suspend fun insertIntermediateReading(intermediateReading: IntermediateReading) {
        return database.insertIntermediateReading(intermediateReading)
    }

    /**
     * Each deleteAll method below forwards to its Database counterpart with no arguments. There is
     * one for each of the twelve record types inserted above.
     */
    suspend fun deleteAllAppFeedbackData() {
        return database.deleteAllAppFeedbackData()
    }

    suspend fun deleteAllDebugWaveForm() {
        return database.deleteAllDebugWaveForm()
    }

    suspend fun deleteAllEventAppOpen() {
        return database.deleteAllEventAppOpen()
    }

    suspend fun deleteAllEventDataExport() {
        return database.deleteAllEventDataExport()
    }

    suspend fun deleteAllEventPeripheralSyncData() {
        return database.deleteAllEventPeripheralSyncData()
    }

    suspend fun deleteAllEventReminderSave() {
        return database.deleteAllEventReminderSave()
    }

    suspend fun deleteAllEventScreenView() {
        return database.deleteAllEventScreenView()
    }

    suspend fun deleteAllFriendData() {
        return database.deleteAllFriendData()
    }

    suspend fun deleteAllIntermediateReadingsData() {
        return database.deleteAllIntermediateReadingsData()
    }

    suspend fun deleteAllKazAnalyticsData() {
        return database.deleteAllKazAnalyticsData()
    }

    suspend fun deleteAllPhotoData() {
        return database.deleteAllPhotoData()
    }

    suspend fun deleteAllRewardsData() {
        return database.deleteAllRewardsData()
    }
}
