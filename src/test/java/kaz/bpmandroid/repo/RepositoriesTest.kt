/*
 * Exercises the app's repositories against App.DB under Robolectric. It first seeds the country,
 * language, region and colour-code tables, then writes a user, timeline entries, reminders and a
 * device, and reads each back. Timeline rows come in pairs: insertMasterData returns an id, and
 * that id becomes the first argument of the reading, note, medication or lifestyle row. Further
 * tests cover a repeated manual reading, the home query's choice of reading per user, and
 * reopening the encrypted database with the same key.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.LifestyleDataModel
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.DataModel.ReminderDataModel
import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel
import kaz.bpmandroid.DatabaseEncryptionKeyService
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.User
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.utils.Constants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * One timestamp shared by the rows, so the trigger-time and one-day-window queries below can
     * be aimed at it.
     */
    private val now = System.currentTimeMillis()

    /**
     * A user 1 reading with systolic "120" and diastolic "80". The later dia == 80 lookup and the
     * diastolic = "90" override depend on that field.
     */
    private fun reading(parentId: Long) = ReadingDataModel(parentId, 1, null, "2024-05-01 08:00", "80", null,
        null, null, "70", null, null, 0, 0, null, null, null, 0, 0, "120", null, 1)

    @Test
    fun repositoriesWriteAndReadBackThroughTheAppDatabase() = runBlocking {
        val countryRepo = CountryRepo(App.DB)
        // as CountrySelectionViewModel seeds an empty table
        countryRepo.insertCountry()
        countryRepo.insertLang()
        countryRepo.insertRegion()
        countryRepo.insertColorCodes()
        countryRepo.updateCountryAndRegionData()
        // 65 is the seeded country count, and Algeria's regionId of 7 must hold after
        // updateCountryAndRegionData.
        assertEquals(65, countryRepo.getAllCountry().size)
        assertEquals(7L, countryRepo.getCountryByName("Algeria")!!.regionId)
        assertNotNull(countryRepo.isCountryNotAvailable(1))
        assertEquals("en-GB", countryRepo.getLangByCode("en-GB").single().langCode)
        // Norwegian belongs to Norway (34), not to North Macedonia (33); Hungary (20) is not offered Arabic
        assertEquals(listOf("nb-NO"), countryRepo.getLangByCountryCode(34).map { it.langCode })
        assertTrue(countryRepo.getLangByCountryCode(33).isEmpty())
        assertTrue(countryRepo.getLangByCountryCode(20).none { it.langCode == "ar-AE" })
        assertTrue(ColorCodeRepo(App.DB).getDataBasedOnRegionId(2).isNotEmpty())

        val userRepo = UserDBTableRepo(App.DB)
        // Saved with user id 1, the id that getUserFromId and the timeline, reminder and device
        // queries below ask for.
        userRepo.insertUser(User(null, 1, "Ann", null, null, null, null, null, null, "Lee", null, null, null,
            0, null, null, null, null, 1, 48, 2))
        assertEquals("Ann", userRepo.getUserFromId(1)!!.firstName)

        val timeLine = TimeLineRepo(App.DB)
        val readingMaster = timeLine.insertMasterData(MasterDataModel(Constants.MEASUREMENT, 1, now, now, now))
        // insertReadings returns the new row id, non-null here, and the note below refers to it.
        val readingId = timeLine.insertReadings(reading(readingMaster))!!
        val noteMaster = timeLine.insertMasterData(MasterDataModel(Constants.NOTES, 1, now, now, now))
        // readingId ties the note to the reading, which is why measurement.notes holds it.
        timeLine.insertNotes(NotesDataModel(noteMaster, 1, readingId, "after coffee", now, now, now))
        val medMaster = timeLine.insertMasterData(MasterDataModel(Constants.MEDICATION, 1, now, now, now))
        timeLine.insertMedication(MedicationDataModel(medMaster, 1, "2024-05-01", 1, now, now, now))
        val lifeMaster = timeLine.insertMasterData(MasterDataModel(Constants.LIFESTYLE, 1, now, now, now))
        val lifestyleId = timeLine.insertLifestyle(LifestyleDataModel(lifeMaster, 1, "2024-05-01", 4, 3, 2, 1,
            now, now, now))

        // SYS in the normal band, DIA in the elevated one: the higher stage gives the colour
        val elevatedMaster = timeLine.insertMasterData(MasterDataModel(Constants.MEASUREMENT, 1, now, now, now))
        timeLine.insertReadings(reading(elevatedMaster).apply { diastolic = "90" })

        // Flattens every day's values for user 1, so single() below checks that each entry type or
        // reading is unique.
        val values = timeLine.getTimeLineData(1).flatMap { it.timeLineValues }
        // The first reading is found by its diastolic of 80, since the elevated one differs only
        // there.
        val measurement = values.map { it.measurementData }.single { it?.dia == 80 }!!
        // The elevated reading's 120/90 gives #FCBD00, while 120/80 keeps #279200 below.
        assertEquals("#FCBD00", values.map { it.measurementData }.single { it?.dia == 90 }!!.hexColor)
        assertEquals(120, measurement.sys)
        assertEquals("#279200", measurement.hexColor)
        assertEquals("after coffee", measurement.notes.single().note)
        assertEquals(1, values.single { it.timelineType == Constants.MEDICATION }.medication!!.taken)
        assertEquals(4, values.single { it.timelineType == Constants.LIFESTYLE }.lifestyleData!!.diet)
        // The same diet of 4 comes back through getLifestyleFromId, here as a Long.
        assertEquals(4L, timeLine.getLifestyleFromId(lifestyleId)!!.diet)
        // Both readings lie within the day on either side of now and share systolic 120, so the
        // one row that single() expects must report 120.
        val week = LifeStyleGraphRepo(App.DB).getLifeStyleGraphWeekData(now - 86_400_000, now + 86_400_000, 1)!!
        assertEquals(120.0, week.single().SYS, 0.0)

        val reminderRepo = ReminderRepo(App.DB)
        val reminderId = reminderRepo.insertReminders(ReminderDataModel(1, now, now, now, ReminderType.BPMReminder,
            ReminderRepeatType.Daily, ReminderEndRepeatType.Never, null, null, null, null, null))
        val scheduleRepo = ScheduledNotificationsRepo(App.DB)
        // Two notifications for the same reminder, due one and two minutes ahead.
        scheduleRepo.insertScheduleReminders(ScheduledNotificationDataModel(0, reminderId, "n1", now + 60_000))
        scheduleRepo.insertScheduleReminders(ScheduledNotificationDataModel(0, reminderId, "n2", now + 120_000))
        assertEquals(ReminderType.BPMReminder.value, reminderRepo.getReminderById(reminderId, 1)!!.type)
        // This lookup takes the reminder id as a string and must find both notifications.
        assertEquals(2, scheduleRepo.getScheduleNotificationByReminder(reminderId.toString()).size)
        // The reminder made at now is due at now for user 1, and it must be the only one.
        assertEquals(reminderId, reminderRepo.getAllRemindersByTriggerTimeStamp(1, now).single().id)

        val deviceRepo = DeviceRepo(App.DB)
        deviceRepo.insertDeviceData(Device(0, 1, null, 2, "AA:BB", "1.0", 7, null, 0, "SN1", "BPM", 1, 1, 1))
        // The device saved for user 1 reads back by its serial number.
        assertEquals("SN1", deviceRepo.fetchAllDevice(1).single().serialNumber)
    }

    @Test
    fun aManualReadingAlreadyStoredForThatDateIsNotAddedTwice() = runBlocking {
        val timeLine = TimeLineRepo(App.DB)
        val master = timeLine.insertMasterData(MasterDataModel(Constants.MEASUREMENT, 1, now, now, now))
        val manual = reading(master).apply { manualReading = 0 }
        assertNotNull(timeLine.insertReadings(manual))
        assertNull(timeLine.insertReadings(manual))
    }

    @Test
    fun homeShowsTheUsersLatestDayWhenAnotherUserMeasuredLater() = runBlocking {
        val timeLine = TimeLineRepo(App.DB)
        // 2 × 86,400,000 ms is two days.
        val twoDaysAgo = now - 2 * 86_400_000
        timeLine.insertReadings(reading(timeLine.insertMasterData(MasterDataModel(Constants.MEASUREMENT, 1, twoDaysAgo, now, now))))
        // User 2's reading is newer than user 1's, yet it belongs to another user.
        timeLine.insertReadings(reading(timeLine.insertMasterData(MasterDataModel(Constants.MEASUREMENT, 2, now, now, now))).apply { userId = 2 })
        // The home query for user 1 must return only user 1's reading from two days ago.
        assertEquals(120, timeLine.getTheHomeTimeLineData(1).single().sys)
    }

    @Test
    fun aSecondStartOpensTheSameDatabaseWithTheSameKey() = runBlocking {
        // Key from the first service, taken before any write.
        val key = DatabaseEncryptionKeyService(App.applicationContext()).getDatabaseEncryptionKey()
        UserDBTableRepo(App.DB).insertUser(User(null, 7, "Bo", null, null, null, null, null, null, null, null,
            null, null, 0, null, null, null, null, null, null, null))

        // a new start makes a new key service and driver over what the first one left
        assertEquals(key, DatabaseEncryptionKeyService(App.applicationContext()).getDatabaseEncryptionKey())
        // The same key must sit in preferences under DB_KEY, where a new start can read it.
        assertEquals(key, AppPreferenceHelper.getStringPreference(App.applicationContext(), AppPreferenceHelper.DB_KEY))
        // Bo, written before the second service was made, must still read back through App.DB.
        assertEquals("Bo", UserDBTableRepo(App.DB).getUserFromId(7)!!.firstName)
    }
}
