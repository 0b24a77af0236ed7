/*
 * Copies data out of a legacy SQLite database and then removes the file. The helper opens the
 * database named by Constants.OLD_DB_NAME, and startMigrationOfData runs a fixed chain of step
 * objects on the IO dispatcher, each given this helper. Every private step waits for its own work
 * and then calls the next one, so the steps run strictly one after another: migration, readings,
 * lifestyle, medication, device, event screen, app open, data export, peripheral sync, friends,
 * analytics, rewards and photos. deleteDBFromApp runs only after the photo step returns.
 */
package kaz.bpmandroid.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.File
import kaz.bpmandroid.application.App
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * onCreate and onUpgrade leave the schema as it is, so the helper works with whatever tables the
 * file already holds.
 */
class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, Constants.OLD_DB_NAME, null, DATABASE_VERSION) {

    val TAG = "DatabaseHandler"
    var loDBOperation: DatabaseOperationHandler = DatabaseOperationHandler(App.applicationContext())

    companion object {
        // Passed to SQLiteOpenHelper; a file stored with a lower version goes through the empty
        // onUpgrade, so its tables stay unchanged.
        private const val DATABASE_VERSION = 12
    }

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    // Each step migrates one part of the old database and then starts the next;
    // the old database file is deleted after the last step.
    suspend fun startMigrationOfData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "startMigrationOfData")
            // async followed at once by await makes each step one sequential unit; an exception
            // thrown inside a step is rethrown by await, which skips every later step and the file
            // deletion.
            async { StartMigrationOfData(this@DatabaseHandler).execute() }.await()
            setupForReadingData()
        }
    }

    private suspend fun setupForReadingData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertReadingData")
            async { SetupForReadingData(this@DatabaseHandler).execute() }.await()
            Log.e(TAG, "insertLifestyle")
            setupForLifestyleData()
        }
    }

    private suspend fun setupForLifestyleData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertLifestyleData11")
            async { SetupForLifestyleData(this@DatabaseHandler).execute() }.await()
            Log.e(TAG, "insertLifestyle")
            setupForMedicationData()
        }
    }

    private suspend fun setupForMedicationData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertMedicationData")
            async { SetupForMedicationData(this@DatabaseHandler).execute() }.await()
            setupForDeviceData()
        }
    }

    private suspend fun setupForDeviceData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertDeviceData")
            // From this step on, the step objects are invoked directly as functions instead of
            // through execute(), but they are awaited in the same way.
            async { DatabaseHandlerSetupForDeviceDataResult(this@DatabaseHandler)() }.await()
            setupForEventScreenData()
        }
    }

    private suspend fun setupForEventScreenData() {
        withContext(Dispatchers.IO) {
            Log.e(TAG, "insertEventScreenData")
            async { DatabaseHandlerSetupForEventScreenDataResult(this@DatabaseHandler)() }.await()
            setUpForEventAppOpen()
        }
    }

    private suspend fun setUpForEventAppOpen() {
        withContext(Dispatchers.IO) {
            async { DatabaseHandlerSetUpForEventAppOpenResult(this@DatabaseHandler)() }.await()
            setupForEventDataExport()
        }
    }

    private suspend fun setupForEventDataExport() {
        withContext(Dispatchers.IO) {
            async { DatabaseHandlerSetupForEventDataExportResult(this@DatabaseHandler)() }.await()
            setupForEventPeripheralSyncData()
        }
    }

    private suspend fun setupForEventPeripheralSyncData() {
        withContext(Dispatchers.IO) {
            async { DatabaseHandlerSetupForEventPeripheralSyncDataResult(this@DatabaseHandler)() }.await()
            setupForFriends()
        }
    }

    private suspend fun setupForFriends() {
        withContext(Dispatchers.IO) {
            async { DatabaseHandlerSetupForFriendsResult(this@DatabaseHandler)() }.await()
            setUpForKazAnalytics()
        }
    }

    private suspend fun setUpForKazAnalytics() {
        withContext(Dispatchers.IO) {
            async { DatabaseHandlerSetUpForKazAnalyticsResult(this@DatabaseHandler)() }.await()
            setUpForRewards()
        }
    }

    private suspend fun setUpForRewards() {
        withContext(Dispatchers.IO) {
            async { DatabaseHandlerSetUpForRewardsResult(this@DatabaseHandler)() }.await()
            setupForPhotos()
        }
    }

    private suspend fun setupForPhotos() {
        withContext(Dispatchers.IO) {
            async { SetupForPhotos(this@DatabaseHandler).execute() }.await()
            // Runs within the photo step's IO context, so the file is removed only once all
            // thirteen steps have finished.
            deleteDBFromApp()
        }
    }

    /**
     * Public, so it can also be called without any migration; it resolves the path through the
     * application context, using the same name the helper opens.
     */
    fun deleteDBFromApp() {
        Log.e(TAG, "deleteDBFromApp11")
        val dbPath: File = App.applicationContext().getDatabasePath(Constants.OLD_DB_NAME)

        if (dbPath.exists()) {
            try {
                // File.delete reports an ordinary failure by returning false; the catch covers
                // exceptions such as a SecurityException raised by the file system.
                if (dbPath.delete()) {
                    Log.e(TAG, "Database file deleted successfully: " + dbPath.absolutePath)
                } else {
                    Log.e(TAG, "Failed to delete the database file: " + dbPath.absolutePath)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error while deleting database file: " + e.message)
            }
        } else {
            // A missing file is only logged, so a second call just writes this line.
            Log.e(TAG, "Database file does not exist: " + dbPath.absolutePath)
        }
    }
}
