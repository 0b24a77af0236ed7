/*
 * Builds an old-format database file by hand with raw SQLite and fills it with a user, two
 * readings, a lifestyle entry, a medication entry, a device and an app-open event. It then
 * launches the splash and waits for the migration that follows. The old file's disappearance marks
 * the end of the wait, after which the repositories on App.DB are read back. The checks cover
 * timeline entries of each type, the notes of one reading looked up by date, and the device.
 * table, row and reading only write the old file.
 */
package kaz.bpmandroid.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.model.OldDBModel.DeviceTable
import kaz.bpmandroid.model.OldDBModel.EventAppOpenTable
import kaz.bpmandroid.model.OldDBModel.EventDataExportTable
import kaz.bpmandroid.model.OldDBModel.EventPeripheralSyncTable
import kaz.bpmandroid.model.OldDBModel.EventScreenViewTable
import kaz.bpmandroid.model.OldDBModel.FriendTable
import kaz.bpmandroid.model.OldDBModel.KazAnalyticsTable
import kaz.bpmandroid.model.OldDBModel.LifeStyleTable
import kaz.bpmandroid.model.OldDBModel.MedicationTable
import kaz.bpmandroid.model.OldDBModel.PhotosTable
import kaz.bpmandroid.model.OldDBModel.ReadingTable
import kaz.bpmandroid.model.OldDBModel.RewardsTable
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.utils.BLEUtils
import kaz.bpmandroid.utils.Constants
import kotlinx.coroutines.runBlocking
import android.os.Looper
import kaz.bpmandroid.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An old-format HealthyHeart.db is copied into the app's database and then removed. */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {

    /**
     * Column names are joined with ", "; columns without a declared type have no SQLite type
     * affinity, so each value keeps the storage class row gives it.
     */
    private fun SQLiteDatabase.table(name: String, vararg columns: String) =
        execSQL("CREATE TABLE $name (${columns.joinToString()})")

    /**
     * Inserts one row from column-value pairs, keeping the Kotlin type: null becomes SQL NULL,
     * Long, Int and Double stay numeric, and anything else is stored as its toString text.
     */
    private fun SQLiteDatabase.row(table: String, vararg values: Pair<String, Any?>) {
        val content = ContentValues()
        values.forEach { (column, value) ->
            when (value) {
                null -> content.putNull(column)
                is Long -> content.put(column, value)
                is Int -> content.put(column, value)
                is Double -> content.put(column, value)
                else -> content.put(column, value.toString())
            }
        }
        // insertOrThrow raises on a failed insert, so a misspelt table or column fails the test
        // here instead of silently leaving the row out.
        insertOrThrow(table, null, content)
    }

    /**
     * A reading row for user 1 whose derived columns are cut from a 19-character "yyyy-MM-dd
     * HH:mm:ss" date: substring(11) is the time, substring(0, 10) the date and substring(0, 7)
     * year and month. Pressures stay text, and the record UUID is "rec-" plus the systolic value.
     */
    private fun reading(systolic: String, diastolic: String, date: String, notes: String) = arrayOf<Pair<String, Any?>>(
        ReadingTable.COLUMN_USER_ID to 1, ReadingTable.COLUMN_DATE to date,
        ReadingTable.COLUMN_SYSTOLIC to systolic, ReadingTable.COLUMN_DIASTOLIC to diastolic,
        ReadingTable.COLUMN_PULSE to "70", ReadingTable.COLUMN_NOTES to notes, ReadingTable.COLUMN_MAP to "93",
        ReadingTable.COLUMN_HIDDEN to 0, ReadingTable.COLUMN_IRREGULAR_PULSE to 0, ReadingTable.COLUMN_MANUAL_READING to 1,
        ReadingTable.COLUMN_DEVICE_UUID to "dev-1", ReadingTable.COLUMN_RECORD_UUID to "rec-$systolic",
        ReadingTable.COLUMN_TIME_NO_DATE to date.substring(11), ReadingTable.COLUMN_DATE_NO_TIME to date.substring(0, 10),
        ReadingTable.COLUMN_DATE_MONTH_YEAR_ONLY to date.substring(0, 7))

    @Test
    fun oldDatabaseIsMigratedIntoTheAppDatabaseAndDeleted() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Resolves the file in the app's databases directory, where the splash looks for it.
        val oldFile = context.getDatabasePath("HealthyHeart.db")
        // The directory may not exist yet in a fresh Robolectric environment, and SQLite does not
        // create it.
        oldFile.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(oldFile, null).apply {
            // Only id is typed; the other User columns stay untyped and hold ints, a double and
            // text as given.
            table("User", "id INTEGER PRIMARY KEY", "birthday", "firstName", "lastName", "gender", "email",
                "frequencyPerDay", "frequencyPerWeek", "highDiastolicThreshold", "highPulseThreshold",
                "highSystolicThreshold", "profilePic", "targetDia", "targetSys", "weight")
            // Id 1 is the userId every other row refers to.
            row("User", "id" to 1, "firstName" to "Ann", "lastName" to "Lee", "gender" to "F", "birthday" to "1960-01-02",
                "email" to "ann@mail.example", "frequencyPerDay" to 2, "frequencyPerWeek" to 7, "highDiastolicThreshold" to 90,
                "highPulseThreshold" to 100, "highSystolicThreshold" to 140, "targetDia" to 80, "targetSys" to 120, "weight" to 61.5)
            table(ReadingTable.TABLE_NAME, "${ReadingTable.COLUMN_ID} INTEGER PRIMARY KEY", ReadingTable.COLUMN_USER_ID,
                ReadingTable.COLUMN_ACTIVITY, ReadingTable.COLUMN_DATE, ReadingTable.COLUMN_DIASTOLIC, ReadingTable.COLUMN_MAP,
                ReadingTable.COLUMN_MOOD, ReadingTable.COLUMN_NOTES, ReadingTable.COLUMN_PULSE, ReadingTable.COLUMN_SYSTOLIC,
                ReadingTable.COLUMN_WEIGHT, ReadingTable.COLUMN_DATE_MONTH_YEAR_ONLY, ReadingTable.COLUMN_DATE_NO_TIME,
                ReadingTable.COLUMN_HIDDEN, ReadingTable.COLUMN_IRREGULAR_PULSE, ReadingTable.COLUMN_DEVICE_UUID,
                ReadingTable.COLUMN_RECORD_UUID, ReadingTable.COLUMN_TIME_NO_DATE, ReadingTable.COLUMN_UPLOAD_TO_ANALYTICS,
                ReadingTable.COLUMN_MANUAL_READING)
            // Two readings with different pressures and the same pulse, so they are told apart by
            // systolic and diastolic.
            row(ReadingTable.TABLE_NAME, *reading("131", "85", "2024-03-05 08:30:00", "after coffee"))
            row(ReadingTable.TABLE_NAME, *reading("118", "76", "2024-03-06 19:10:00", "calm evening"))
            table(LifeStyleTable.TABLE_NAME, "${LifeStyleTable.COLUMN_ID} INTEGER PRIMARY KEY", LifeStyleTable.COLUMN_USER_ID,
                LifeStyleTable.COLUMN_DATE, LifeStyleTable.COLUMN_DIET, LifeStyleTable.COLUMN_EXERCISE,
                LifeStyleTable.COLUMN_MOOD, LifeStyleTable.COLUMN_SLEEP)
            row(LifeStyleTable.TABLE_NAME, LifeStyleTable.COLUMN_USER_ID to 1, LifeStyleTable.COLUMN_DATE to "2024-03-05 21:00:00",
                LifeStyleTable.COLUMN_DIET to 3, LifeStyleTable.COLUMN_EXERCISE to 4, LifeStyleTable.COLUMN_MOOD to 5,
                LifeStyleTable.COLUMN_SLEEP to 2)
            table(MedicationTable.TABLE_NAME, "${MedicationTable.COLUMN_ID} INTEGER PRIMARY KEY", MedicationTable.COLUMN_USER_ID,
                MedicationTable.COLUMN_DATE, MedicationTable.COLUMN_TAKEN, MedicationTable.COLUMN_UPLOADED_TO_ANALYTICS)
            row(MedicationTable.TABLE_NAME, MedicationTable.COLUMN_USER_ID to 1, MedicationTable.COLUMN_DATE to "2024-03-06 07:00:00",
                MedicationTable.COLUMN_TAKEN to 1, MedicationTable.COLUMN_UPLOADED_TO_ANALYTICS to 0)
            table(DeviceTable.TABLE_NAME, "${DeviceTable.COLUMN_ID} INTEGER PRIMARY KEY", DeviceTable.COLUMN_USER_ID,
                DeviceTable.COLUMN_DATE_LAST_CONNECTED, DeviceTable.COLUMN_DEVICE_TYPE, DeviceTable.COLUMN_DEVICE_UUID,
                DeviceTable.COLUMN_DEVICE_FIRMWARE_VERSION, DeviceTable.COLUMN_DEVICE_PAIRING_HASH, DeviceTable.COLUMN_RECORD_UUID,
                DeviceTable.COLUMN_DEVICE_SERIAL_NUMBER, DeviceTable.COLUMN_UPLOADED_TO_ANALYTICS)
            // The device type is the deviceModel4500 constant and the pairing hash a Long, so both
            // are stored as integers.
            row(DeviceTable.TABLE_NAME, DeviceTable.COLUMN_ID to 7, DeviceTable.COLUMN_USER_ID to 1,
                DeviceTable.COLUMN_DATE_LAST_CONNECTED to "2024-03-06 19:10:00", DeviceTable.COLUMN_DEVICE_TYPE to BLEUtils.deviceModel4500,
                DeviceTable.COLUMN_DEVICE_UUID to "dev-1", DeviceTable.COLUMN_DEVICE_FIRMWARE_VERSION to "1.2",
                DeviceTable.COLUMN_DEVICE_PAIRING_HASH to 4242L, DeviceTable.COLUMN_RECORD_UUID to "rec-dev",
                DeviceTable.COLUMN_DEVICE_SERIAL_NUMBER to "SN-77", DeviceTable.COLUMN_UPLOADED_TO_ANALYTICS to 0)
            table(EventScreenViewTable.TABLE_NAME, "${EventScreenViewTable.COLUMN_ID} INTEGER PRIMARY KEY",
                EventScreenViewTable.COLUMN_USER_ID, EventScreenViewTable.COLUMN_DATE, EventScreenViewTable.COLUMN_SCREEN_NAME,
                EventScreenViewTable.COLUMN_UPLOADED_TO_ANALYTICS)
            row(EventScreenViewTable.TABLE_NAME, EventScreenViewTable.COLUMN_USER_ID to 1,
                EventScreenViewTable.COLUMN_DATE to "2024-03-05 08:00:00", EventScreenViewTable.COLUMN_SCREEN_NAME to "History",
                EventScreenViewTable.COLUMN_UPLOADED_TO_ANALYTICS to 0)
            table(EventAppOpenTable.TABLE_NAME, "${EventAppOpenTable.COLUMN_ID} INTEGER PRIMARY KEY", EventAppOpenTable.COLUMN_USER_ID,
                EventAppOpenTable.COLUMN_DURATION, EventAppOpenTable.COLUMN_DATE, EventAppOpenTable.COLUMN_UPLOADED_TO_ANALYTICS)
            row(EventAppOpenTable.TABLE_NAME, EventAppOpenTable.COLUMN_ID to 3, EventAppOpenTable.COLUMN_USER_ID to 1,
                EventAppOpenTable.COLUMN_DURATION to 40, EventAppOpenTable.COLUMN_DATE to "2024-03-05 07:59:00",
                EventAppOpenTable.COLUMN_UPLOADED_TO_ANALYTICS to 0)
            // Every step reads its table, so the old database holds them all, some empty.
            listOf(EventDataExportTable.TABLE_NAME, EventPeripheralSyncTable.TABLE_NAME, FriendTable.TABLE_NAME,
                KazAnalyticsTable.TABLE_NAME, RewardsTable.TABLE_NAME, PhotosTable.TABLE_NAME).forEach { table(it, "id") }
            // Closed so the app can open the file itself during the migration.
            close()
        }

        // The app starts the migration from its splash when it finds the old file.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Up to 400 rounds of 50 ms sleep plus a main-looper idle while the old file exists,
        // capping the wait near 20 s; once the file is gone, the remaining rounds do nothing.
        repeat(400) { if (oldFile.exists()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        // Timeline entries of user 1, flattened across their groups.
        val readings = TimeLineRepo(App.DB).getTimeLineData(1).flatMap { it.timeLineValues }
        // Only measurement entries carry measurementData; the text values come back as numbers,
        // 131/85/70 and 118/76/70.
        val measurements = readings.mapNotNull { it.measurementData }.map { listOf(it.sys, it.dia, it.pulse) }
        // Compared as sets, so timeline order does not matter.
        assertEquals(setOf(listOf(131, 85, 70), listOf(118, 76, 70)), measurements.toSet())
        // Each of the three kinds of old row appears as its own timeline type.
        assertEquals(setOf(Constants.MEASUREMENT, Constants.LIFESTYLE, Constants.MEDICATION), readings.map { it.timelineType }.toSet())
        val database = Database(App.DB)
        // The reading is looked up by its date written with a month name, the same moment the old
        // row holds in numeric form, and only the first reading's notes may match.
        assertEquals(listOf("after coffee"), database.getReadingDataBasedOnDate("2024-March-05 08:30:00").map { it.notes })
        val device = DeviceRepo(App.DB).fetchAllDevice(1).single()
        // The serial number carries over, and the old type value comes back as the name
        // BLEUtils.iCheck74500.
        assertEquals("SN-77" to BLEUtils.iCheck74500, device.serialNumber to device.deviceName)
        // The old file must be gone once its rows are copied.
        assertFalse(oldFile.exists())
    }
}
