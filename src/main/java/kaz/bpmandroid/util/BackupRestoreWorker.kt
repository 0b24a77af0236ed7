/*
 * Backs up and restores the app's database and its encryption key through the Google Drive
 * appDataFolder as a WorkManager coroutine job. doWork checks connectivity and two logout
 * preferences, then initializeGoogleDriveService builds the Drive client that the other steps
 * share. From there it either uploads at once (the master path) or calls checkForDeviceUniqueKey,
 * which restores when Drive already holds files and uploads otherwise. restoreData downloads the
 * backup pair into a local restored directory and compares the saved device id with the current
 * one, choosing between a fresh upload and a logout request. uploadDatabaseToDrive only works once
 * the Drive client is set, and writeStringToFile refreshes the key file it uploads.
 */
package kaz.bpmandroid.util

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Collections
import java.util.Objects
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The Drive client is held as instance state, so every Drive step works only within a doWork run,
 * after initializeGoogleDriveService has assigned it.
 */
class BackupRestoreWorker(var moContext: Context, params: WorkerParameters) : CoroutineWorker(moContext, params) {

    val TAG = "BackupRestoreWorker"

    val backupRestoreNotification = BackupRestoreNotification(moContext)
    /**
     * Assigned only in initializeGoogleDriveService; uploadDatabaseToDrive checks isInitialized
     * instead of assuming the assignment happened.
     */
    private lateinit var googleDriveService: Drive
    val loDB = App.DB
    /**
     * Used only to check that the country table has rows before any Drive work starts.
     */
    val loCountryRepo = CountryRepo(loDB)


    /**
     * Retry is the only outcome that asks WorkManager to run the job again; success and failure
     * both end it.
     */
    override suspend fun doWork(): Result {

        Log.e(TAG, "doWork")

        if (!Constants.isOnline(moContext)) {
            Log.e(TAG, "retry")
            return Result.retry()
        }

        val isLogout = AppPreferenceHelper.getBooleanPreference(moContext, AppPreferenceHelper.LOGOUT)
        // A set LOGOUT flag also stops later runs, because restoreData sets it when the device ids
        // differ.
        if (isLogout) {
            /** If logged out, stop the whole backup and restore process
             * and complete as successful */
            Log.e(TAG, "In Logout")
            return Result.success()
        }

        val isLogoutMaster = AppPreferenceHelper.getBooleanPreference(moContext, AppPreferenceHelper.LOGOUT_MASTER)

        if(isLogoutMaster){
            Log.e(TAG, "In Logout Master")
            // The master flag is cleared before the work starts, so it triggers a single
            // upload-only run. If that run fails, the next run goes through the normal restore
            // check.
            AppPreferenceHelper.setBooleanPreference(moContext, AppPreferenceHelper.LOGOUT_MASTER, false )

            return initializeGoogleDriveService(true)
        }

        return initializeGoogleDriveService(false)

    }


    /**
     * Runs on IO because the repository query and all Drive calls block. The value of the final
     * if/else, the Result of the chosen branch, becomes the worker's result.
     */
    private suspend fun initializeGoogleDriveService(fbIsMaster: Boolean): Result = withContext(Dispatchers.IO) {
        Log.e(TAG, "initializeGoogleDriveService: true")

        var loCountryList = loCountryRepo.getAllCountry()

        // An empty country table ends the job as failure before any notification is shown or the
        // network is used.
        if(loCountryList.size == 0){
            return@withContext Result.failure()
        }

        // Check if the user is signed in to Google
        val googleAccount = GoogleSignIn.getLastSignedInAccount(moContext)

        if (googleAccount == null) {
            // User is not signed in to Google,
            Log.e(TAG, "Google account not available")
            backupRestoreNotification.cancelNotification()
            return@withContext Result.failure()
        }

        // The notification stays visible until an upload ends or a logout is requested; those
        // paths cancel it.
        backupRestoreNotification.createNotification()

        // The DRIVE_APPDATA scope limits access to the app's hidden appDataFolder, which is the
        // only space every query in this class uses.
        val credential = GoogleAccountCredential.usingOAuth2(moContext, Collections.singleton(DriveScopes.DRIVE_APPDATA))
        credential.selectedAccount = googleAccount.account

        // The kaz.drive.rootUrl system property can override the endpoint; without it the standard
        // Drive root URL is used.
        googleDriveService = Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential)
            .setRootUrl(System.getProperty("kaz.drive.rootUrl", Drive.DEFAULT_ROOT_URL))
            .setApplicationName(moContext.resources.getString(R.string.app_name))
            .build()

        if(fbIsMaster){
            val lDB_KEY = Data.Builder()

            withContext(Dispatchers.IO) {
                uploadDatabaseToDrive(lDB_KEY)
            }

        } else {
            withContext(Dispatchers.IO) {
                checkForDeviceUniqueKey()
            }
        }

    }

    /**
     * Prepare a clean local restore directory and check whether a backup exists on Google Drive.
     * If a backup is found it gets restored, otherwise a new backup is uploaded.
     *
     * @return the result of the restore or the upload.*/
    private suspend fun checkForDeviceUniqueKey(): Result = withContext(Dispatchers.IO) {

        // For a database at databases/NAME this yields databases/restored/NAME, so the parent file
        // taken next is the databases/restored directory.
        val restoredDbPath = moContext.getDatabasePath(BLEUtils.DB_NAME).parentFile?.path +
                "/restored/" + BLEUtils.DB_NAME

        val restoredDbFile = File(restoredDbPath).parentFile

        Objects.toString(restoredDbFile)

        if (restoredDbFile != null && !restoredDbFile.exists()) {
            restoredDbFile.mkdirs()
        }

        // If the file is a directory, remove all existing child files of the particular directory
        if (restoredDbFile != null) {
            // Emptying the restored directory keeps a download from an earlier run from being read
            // as if it came from this one.
            if (restoredDbFile.isDirectory) {

                val childFiles = restoredDbFile.listFiles()

                if (childFiles != null) {
                    for (lChildFile in childFiles) {
                        lChildFile.delete()
                    }
                }
            } else {
                Log.e(TAG, "Not a Directory : " + restoredDbFile.absoluteFile + " ")
            }
        }

        // Only the first page of at most 10 appData files is fetched. Any file at all, whatever
        // its name, sends the run to restoreData instead of uploading.
        var bResult = googleDriveService.files().list()
            .setSpaces("appDataFolder")
            .setFields("nextPageToken, files(id, name, createdTime)")
            .setPageSize(10)
            .execute()


        if (bResult.files.size == 0) {
            Log.e(TAG, "DB Not Found")
            val lDB_KEY = Data.Builder()

            withContext(Dispatchers.IO) {
                uploadDatabaseToDrive(lDB_KEY)
            }

        } else {
            Log.e(TAG, "DB Found")
            withContext(Dispatchers.IO) {
                restoreData()
            }
        }
    }

    /**
     * Restore the all data which was backed up.
     * If the backed up device id differs from the current one, a logout is requested,
     * otherwise a new backup is uploaded.
     *
     * @return the failed upload result, otherwise successful with the collected output data.*/
    private suspend fun restoreData(): Result = withContext(Dispatchers.IO) {

        val data = Data.Builder()

        val restoredDbPath = moContext.getDatabasePath(BLEUtils.DB_NAME).parentFile?.path + "/restored/" + BLEUtils.DB_NAME
        val restoredKeyPath = File(restoredDbPath).parentFile.toString() + "/db_key.txt"

        val restoredDbFile = File(restoredDbPath)
        val restoredKeyFile = File(restoredKeyPath)

        // If only one of the two files exists, createNewFile leaves that one untouched and creates
        // the other.
        if (!restoredDbFile.exists() || !restoredKeyFile.exists()) {
            try {
                restoredDbFile.createNewFile()
                restoredKeyFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The listing is repeated here, so restoreData does not depend on the list taken by the
        // caller.
        val result = googleDriveService.files().list()
            .setSpaces("appDataFolder")
            .setFields("nextPageToken, files(id, name, createdTime)")
            .setPageSize(10)
            .execute()


        for (file in result.files) {


            // These names match the ones uploadDatabaseToDrive gives its uploads, and other names
            // are ignored. If a name appears twice, the later download overwrites the earlier one,
            // because FileOutputStream truncates the file.
            when (file.name) {
                "app_database" -> {
                    FileOutputStream(restoredDbPath).use { fileOutputStream ->
                        googleDriveService.files().get(file.id).executeMediaAndDownloadTo(fileOutputStream)
                    }
                }

                "app_database_db_key" -> {
                    FileOutputStream(restoredKeyPath).use { fileOutputStream ->
                        googleDriveService.files().get(file.id).executeMediaAndDownloadTo(fileOutputStream)
                    }
                }
            }
        }

        // The deferred is awaited right away, so this block runs in sequence with the download
        // loop above. Its value is the Result used below.
        val deferred = async {
            val encryptionKeys: ArrayList<String> = readEncryptionKey()

            // Log the restored and the current device id
            if (encryptionKeys.size > 0) {

                // Index 1 is the second line, the device id, because writeStringToFile writes the
                // key first and the device id after a line separator.
                val existingDeviceKey = encryptionKeys[1]

                val deviceId = AppPreferenceHelper.getStringPreference(moContext, AppPreferenceHelper.Companion.UNIQUE_DEVICE_ID)

                Log.e(TAG, "Restore_Device_ID: $existingDeviceKey")
                Log.e(TAG, "Device_ID: $deviceId")

                // The comparison is case-sensitive. With restored lines "K" and "D1", a current id
                // "D1" keeps the user logged in and refreshes the backup, while "d1" or "D2"
                // requests a logout.
                if (deviceId.equals(existingDeviceKey, ignoreCase = false)) {
                    data.putBoolean(Constants.DO_LOGOUT, false)

                    AppPreferenceHelper.setBooleanPreference(moContext, AppPreferenceHelper.LOGOUT, false)

                    uploadDatabaseToDrive(data)
                } else {
                    Log.e(TAG, "DoLogout")
                    data.putBoolean(Constants.DO_LOGOUT, true)

                    AppPreferenceHelper.setBooleanPreference(moContext, AppPreferenceHelper.LOGOUT, true)

                    backupRestoreNotification.cancelNotification()
                    // Here nothing is uploaded and the existing backup stays on Drive. The outer
                    // code then returns success carrying DO_LOGOUT true.
                    Result.success()
                }
            }else{
                uploadDatabaseToDrive(data)
            }
        }

        val uploadResult = deferred.await()
        // Only a failure is passed on as it is; any success is replaced by a success that carries
        // the collected data.
        if (uploadResult is Result.Failure) {
            return@withContext uploadResult
        }

        Log.e(TAG, "restoreData: success")
        Result.success(data.build())
    }

    /**
     * Method used to upload a new backup file if not present, otherwise replace the existing file.*/
    private suspend fun uploadDatabaseToDrive(data: Data.Builder): Result = withContext(Dispatchers.IO) {

        Log.d(TAG, "uploadDatabaseToDrive: " + this@BackupRestoreWorker::googleDriveService.isInitialized)

        // Without a built Drive client nothing can be listed or uploaded, so the notification is
        // dismissed and the job fails.
        if (this@BackupRestoreWorker::googleDriveService.isInitialized) {

            // The listing is taken before the uploads, so the new files are not in it and cannot
            // be deleted by the cleanup below.
            val result = googleDriveService.files().list()
                .setSpaces("appDataFolder")
                .setFields("nextPageToken, files(id, name)")
                .setPageSize(10)
                .execute()

            val files = result.files

            Log.d(TAG, "uploadDatabaseToDrive: " + files.size)

            val fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.parents = Collections.singletonList("appDataFolder")
            fileMetadata.name = "app_database"

            val filePath = moContext.getDatabasePath(BLEUtils.DB_NAME).path

            val filePath1 = File(filePath)

            // The empty string is passed as the MIME type of the upload.
            val fileContent = FileContent("", filePath1)


            val fileMetadata1 = com.google.api.services.drive.model.File()
            fileMetadata1.parents = Collections.singletonList("appDataFolder")
            fileMetadata1.name = "app_database_db_key"

            // This is the same filesDir path that openFileOutput writes to in writeStringToFile.
            val file1Path = moContext.filesDir.path + "/db_key.txt"

            val filePath2 = File(file1Path)


            // FileContent opens its file only when the upload executes, so the key file written a
            // few lines later is what gets sent.
            val content = FileContent("", filePath2)

            try {
                val lEncryptionKey = AppPreferenceHelper.getStringPreference(moContext, AppPreferenceHelper.DB_KEY)
                val lCurrentDeviceId = AppPreferenceHelper.getStringPreference(moContext, AppPreferenceHelper.UNIQUE_DEVICE_ID)

                // When no DB_KEY preference is stored, the key file is not rewritten and whatever
                // db_key.txt already holds is uploaded.
                if (lEncryptionKey != null) {
                    Log.e(TAG, "key: [hidden] $lCurrentDeviceId")
                    writeStringToFile(moContext, "db_key.txt", lEncryptionKey, lCurrentDeviceId)
                }

                /** Upload database to google drive*/
                val file = googleDriveService.files().create(fileMetadata, fileContent).execute()
                Log.d(TAG, "Uploaded file: " + file.name)

                val file_1 = googleDriveService.files().create(fileMetadata1, content).execute()
                Log.d(TAG, "Uploaded file: " + file_1.name)

                if (files.size > 0) {
                    // Once both uploads succeeded, every appData file listed before them whose name
                    // starts with "app_database" is deleted, which covers both the database and the
                    // key file. Each upload therefore replaces the backup pair instead of adding
                    // duplicates.
                    files
                        .filter { it.name.startsWith("app_database") }
                        .forEach { old ->

                            Log.d(TAG, "uploadDatabaseToDrive: $old")

                            googleDriveService.files().delete(old.id).execute()

                            Log.d(TAG, "Deleted existing file: ${old.name}")
                        }

                }


                Log.d(TAG, "Database Upload Successfully.")
                Log.e(TAG, "UploadData: success")

                backupRestoreNotification.cancelNotification()

                return@withContext Result.success(data.build())
            } catch (ex: UserRecoverableAuthIOException) {
                backupRestoreNotification.cancelNotification()

                Log.e(TAG, "Error uploading to Google Drive", ex)

                return@withContext Result.failure()
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.e(TAG, "Error uploading to Google Drive", ex)

                backupRestoreNotification.cancelNotification()

                return@withContext Result.failure()
            }

        } else {
            backupRestoreNotification.cancelNotification()
            return@withContext Result.failure()
        }
    }

    /**
     * Save the backup encryption key and device id into the local device
     * in txt file.
     *
     * @param context          context.
     * @param fileName         encryption file name.
     * @param content          backup encryption key.
     * @param deviceUniqueKey  unique id of the current device.*/
    private fun writeStringToFile(context: Context, fileName: String, content: String, deviceUniqueKey: String?) {

        try {

            Log.e(TAG, "DeviceUniqueKey: $deviceUniqueKey")

            // MODE_PRIVATE replaces any earlier contents, so the file always holds exactly the
            // current key and device id.
            val fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE)

            val osw = OutputStreamWriter(fOut)
            try {
            // The platform line separator is the boundary that readEncryptionKey later splits on
            // through readLine.
            val newLine = System.getProperty("line.separator")

            osw.write(content)

            osw.append(newLine)

            osw.write(deviceUniqueKey)

            } finally {
            osw.close()

            fOut.close()
            }

        } catch (e: Exception) {
            Log.e(TAG, "writeStringToFile: " + e.message)
            e.printStackTrace()
            // Rethrown so that, inside uploadDatabaseToDrive, the generic catch turns the failure
            // into Result.failure before anything is uploaded.
            throw e

        }

    }

    /**
     * Read backup encryption key and device id from the local device file.
     *
     * @return an array of strings containing the backup encryption key and
     * device id.*/
    fun readEncryptionKey(): ArrayList<String> {
        try {

            val keyList = ArrayList<String>()

            val restoredDbPath = moContext.getDatabasePath(BLEUtils.DB_NAME).parentFile?.path + "/restored/" + BLEUtils.DB_NAME
            val restoredKeyPath = File(restoredDbPath).parentFile.toString() + "/db_key.txt"

            val restoredKeyFile = File(restoredKeyPath)

            // The lines are collected in file order. A key file that restoreData created but
            // nothing was downloaded into yields an empty list, which restoreData treats as no
            // saved device id.
            val br = BufferedReader(FileReader(restoredKeyFile))

            var line: String?
            while (br.readLine().also { line = it } != null) {
                keyList.add(line!!)

            }

            br.close()

            return keyList
        } catch (e: Exception) {
            Log.e(TAG, "Error reading encryption key from file", e)
            // Rethrown, so a read error escapes the async block and restoreData rather than
            // becoming a Result.
            throw e
        }
    }
}
