/*
 * Creates a file with the app's schema in the restored folder and writes one user with a reading,
 * a note on it, a device, a reminder and a scheduled notification. It then runs
 * RestoreDatabaseHandler.startRestore and reads the result back through the repositories on
 * App.DB. The assertions follow startRestore directly, so the copy must be complete when it
 * returns.
 */
package kaz.bpmandroid.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import java.io.File
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.AppDatabase
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A backed-up database file under databases/restored/ is copied row by row into the app's database. */
@RunWith(RobolectricTestRunner::class)
class RestoreDatabaseTest {

    /**
     * Longs are stored as integers and every other value as its toString text, so integer columns
     * need Long values, as with deviceType below.
     */
    private fun SQLiteDatabase.row(table: String, vararg values: Pair<String, Any>) {
        val content = ContentValues()
        values.forEach { (column, value) -> if (value is Long) content.put(column, value) else content.put(column, value.toString()) }
        insertOrThrow(table, null, content)
    }

    @Test
    fun startRestoreCopiesTheRestoredFilesRows() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The backup sits in a restored subfolder beside the app's database, under the same file
        // name.
        val restored = File(context.getDatabasePath(BLEUtils.DB_NAME).parentFile, "restored/${BLEUtils.DB_NAME}")
        restored.parentFile!!.mkdirs()
        // The backup is a copy of the app's database, so it has the app's schema.
        AndroidSqliteDriver(AppDatabase.Schema, context, restored.path).apply { executeQuery(null, "SELECT 1", 0).close(); close() }
        SQLiteDatabase.openDatabase(restored.path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            row("User", "id" to 1L, "firstName" to "Ann", "email" to "ann@mail.example")
            row("Reading", "id" to 1L, "userId" to 1L, "date" to "2024-March-05 08:30:00", "systolic" to "131",
                "diastolic" to "85", "pulse" to "70", "manualReading" to 1L)
            // The note points at the reading through readingId 1.
            row("Note", "userId" to 1L, "readingId" to 1L, "content" to "after coffee", "userCreatedTimestamp" to 1709627400000L,
                "creationTimestamp" to 1709627400000L, "lastUpdateTimestamp" to 1709627400000L)
            row("Device", "id" to 7L, "userId" to 1L, "deviceType" to BLEUtils.deviceModel4500.toLong(), "serialNumber" to "SN-45")
            row("Reminder", "userId" to 1L, "type" to "bpmReminder", "repeatType" to "daily", "repeatEndType" to "never",
                "userCreatedTimestamp" to 1709627400000L, "creationTimestamp" to 1709627400000L, "lastUpdateTimestamp" to 1709627400000L)
            // A saved reminder always has its coming notifications; the restore's rescheduling deletes a reminder without any.
            row("ScheduledNotification", "reminderID" to "1", "triggerTimestamp" to System.currentTimeMillis() + 3_600_000L)
            close()
        }

        RestoreDatabaseHandler(context).startRestore("backup-key")

        val measurement = TimeLineRepo(App.DB).getTimeLineData(1).flatMap { it.timeLineValues }.single().measurementData!!
        assertEquals(listOf(131, 85, 70), listOf(measurement.sys, measurement.dia, measurement.pulse))
        assertEquals(listOf("after coffee"), measurement.notes.map { it.note })
        assertEquals(listOf("SN-45"), DeviceRepo(App.DB).fetchAllDevice(1).map { it.serialNumber })
        assertEquals(listOf("bpmReminder" to "daily"), ReminderRepo(App.DB).getAll().map { it.type to it.repeatType })
    }
}
