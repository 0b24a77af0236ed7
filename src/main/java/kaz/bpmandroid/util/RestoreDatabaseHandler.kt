/*
 * Restores app data from an encrypted SQLCipher database file kept in a "restored" folder beside
 * the app's normal database. startRestore stores the key in dbKey and then starts a fixed chain on
 * the IO dispatcher. Each setup step awaits one restore call and then calls the next step, running
 * from user data through readings, notes, lifestyle, medication, devices, reminders,
 * notifications, events, friends, analytics and rewards, and ending at photos. The same helper can
 * delete the restored folder and check whether a table exists in an open database.
 */
package kaz.bpmandroid.util

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import kaz.bpmandroid.application.App
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import net.sqlcipher.Cursor
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * onCreate and onUpgrade are empty, so this helper never creates tables or migrates a schema
 * itself.
 */
class RestoreDatabaseHandler(context: Context) : SQLiteOpenHelper(context, BLEUtils.DB_NAME, null, DATABASE_VERSION) {

    /**
     * Opens, or creates, the file at restoredDbPath with the given password, instead of the
     * helper's default file. The call goes straight to SQLiteDatabase, so no version check or
     * onCreate/onUpgrade runs here.
     */
    override fun getWritableDatabase(password: String): SQLiteDatabase {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), password, null)
    }

    private fun getDatabasePath(): String {
        return restoredDbPath

    }

    override fun onCreate(db: SQLiteDatabase) {

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        // If you change the database schema, you must increment the database version.
        private const val DATABASE_VERSION = 1
    }

    private val databasePath = context.getDatabasePath(BLEUtils.DB_NAME).parentFile?.path
    /**
     * For example, if the app database is at databases/NAME, the restored copy is expected at
     * databases/restored/NAME.
     */
    private val restoredDbPath = "$databasePath/restored/${BLEUtils.DB_NAME}"
    var loDBOperation: DatabaseOperationHandler = DatabaseOperationHandler(App.applicationContext())
    val TAG = "RestoreDatabaseHandler"
    /**
     * Empty until startRestore sets it, which happens before any restore step runs.
     */
    var dbKey: String = ""

    init {
        // Loads SQLCipher's native libraries, which must happen before any database in this class
        // is opened.
        SQLiteDatabase.loadLibs(context)
    }

    /**
     * Returns only after the whole chain has finished, because each step's withContext waits for
     * the nested call to the next step.
     */
    suspend fun startRestore(key: String) {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "startMigrationOfData")
            dbKey = key
            // Awaiting the async result straight away makes the restore calls run one at a time,
            // in the order of the chain.
            async { restoreUser() }.await()
            setUpForReadingData()
        }
    }

    private suspend fun setUpForReadingData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertReadingData")
            async { restoreReadingData() }.await()
            Log.e(TAG, "insertNotes")
            setupForNotes()
        }

    }

    private suspend fun setupForNotes() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "setupForNotes")
            async { restoreNotes() }.await()
            setupForLifestyleData()
        }
    }

    private suspend fun setupForLifestyleData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertLifestyleData11")
            async { restoreLifestyle() }.await()
            Log.e(TAG, "insertLifestyle")
            setupForMedicationData()
        }
    }

    private suspend fun setupForMedicationData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertMedicationData")
            async { restoreMedication() }.await()
            setupForDeviceData()
        }
    }

    private suspend fun setupForDeviceData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertDeviceData")
            async { restoreDeviceData() }.await()
            setupForReminder()
        }
    }

    private suspend fun setupForReminder() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "setupForReminder")
            async { restoreReminder() }.await()
            setupForScheduleNotification()
        }
    }

    private suspend fun setupForScheduleNotification() {
        withContext(Dispatchers.IO) {
            async { restoreScheduleNotification() }.await()
            setupForEventScreenData()
        }
    }

    private suspend fun setupForEventScreenData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertEventScreenData")
            async { restoreEventScreenData() }.await()
            setUpForEventAppOpen()
        }
    }

    private suspend fun setUpForEventAppOpen() {
        withContext(Dispatchers.IO) {
            async { restoreEventAppOpen() }.await()
            setupForEventDataExport()
        }
    }

    private suspend fun setupForEventDataExport() {
        withContext(Dispatchers.IO) {
            async { restoreEventDataExport() }.await()
            setupForEventPeripheralSyncData()
        }
    }

    private suspend fun setupForEventPeripheralSyncData() {
        withContext(Dispatchers.IO) {
            async { restoreEventPeripheralSyncData() }.await()
            setupForFriends()
        }
    }

    private suspend fun setupForFriends() {
        withContext(Dispatchers.IO) {
            async { restoreFriends() }.await()
            setUpForKazAnalytics()
        }
    }

    private suspend fun setUpForKazAnalytics() {
        withContext(Dispatchers.IO) {
            async { restoreKazAnalytics() }.await()
            setUpForRewards()
        }
    }

    private suspend fun setUpForRewards() {
        withContext(Dispatchers.IO) {
            async { restoreRewards() }.await()
            setupForPhotos()
        }
    }

    /**
     * Last step of the chain; it calls no further step.
     */
    private suspend fun setupForPhotos() {
        withContext(Dispatchers.IO) {
            async { restorePhotos() }.await()
        }
    }

    /**
     * Deletes the restored folder and its contents with a shell "rm -r". Runtime.exec does not
     * wait for the process to end, so the folder may still exist when this returns. An IOException
     * from starting the command is swallowed.
     */
    fun deleteRecursive() {
        val filePath = "$databasePath/restored"
        if (File(filePath).exists()) {
            val cmd = "rm -r $filePath"
            val run = Runtime.getRuntime()
            try {
                run.exec(cmd)
            } catch (err: IOException) {
            }
        }
    }

    fun tableExists(db: SQLiteDatabase, tableName: String?): Boolean {
        // A null name or a closed database gives false without running a query.
        if (tableName == null || !db.isOpen) {
            return false
        }
        // Counts sqlite_master rows whose type is "table" and whose name matches, with both values
        // bound as arguments.
        val cursor: Cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", arrayOf("table", tableName))
        // The cursor is closed on both the empty path and the normal path, before the method
        // returns.
        if (!cursor.moveToFirst()) {
            cursor.close()
            return false
        }
        val count = cursor.getInt(0)
        cursor.close()
        // A count of 1 or more means the table exists.
        return count > 0
    }
}
