/*
 * Backs up the app's local database and a small key file to the Google Drive app data folder,
 * restores them into a "restored" folder beside the database, and loads the user's saved country.
 * Callers set moContext and fbRestore, then call initializeGoogleDriveService. Its callback either
 * uploads or checks Drive for a backup, and startRestoringDB then downloads both files. Drive
 * results reach observers through PublishSubjects, with progress switched on and off around each
 * job. readEncryptionKey reads back the downloaded key file, whose first line is the database key
 * and whose second is the device id.
 */
package kaz.bpmandroid.ui.more.viewmodel

import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Collections
import javax.inject.Inject
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.service.RegionSelectionService
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.onboarding.country.model.CountrySelectionModel
import kaz.bpmandroid.util.DriveServiceCallback
import kaz.bpmandroid.util.preference.constants.Constants.DBOPERATIONS
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each Drive job runs in a new coroutine scope on Dispatchers.IO, so every subject below may emit
 * from a background thread, and observers that touch views must switch threads themselves.
 */
class MoreViewModel @Inject constructor() : BaseViewModel() {
    val TAG = "MoreViewModel"
    /**
     * Must be set before any method is called, because every use dereferences it with !!, so a
     * null context throws NullPointerException.
     */
    var moContext: Context? = null
    /**
     * Carries Drive auth errors that need the user's consent; the exception holds an intent the UI
     * can launch to grant access.
     */
    val getUserRecoverableAuthIOExceptionSubject: PublishSubject<UserRecoverableAuthIOException> =
        PublishSubject.create()
    /**
     * Emits true when an upload is asked for before the Drive service was built, telling observers
     * that a Google sign-in is needed.
     */
    val setGoogleSignInSubject: PublishSubject<Boolean> = PublishSubject.create()
    val dataUploadSubject: PublishSubject<Boolean> = PublishSubject.create()
    val restoreDBSubject: PublishSubject<DBOPERATIONS> = PublishSubject.create()
    /**
     * Read by the Drive callback: false uploads a backup, true checks Drive for one to restore.
     */
    var fbRestore = false
    val loCountryRepo: CountryRepo
    val loRegionService: RegionSelectionService
    private val model: CountrySelectionModel
    val currentCountrySelection: PublishSubject<Country> = PublishSubject.create()

    /**
     * Builds the repository, region service and selection model in that order, each wrapping the
     * one before; loDB comes from the base class.
     */
    init {
        loCountryRepo = CountryRepo(loDB)
        loRegionService = RegionSelectionService(loCountryRepo)
        model = CountrySelectionModel(loRegionService)
    }

    fun isGoogleUserLoggedIn(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(moContext!!) != null
    }

    /**
     * Set only by initializeGoogleDriveService when an account exists. uploadDatabaseToDrive
     * checks isInitialized, while the restore methods touch it inside their try blocks, so an
     * unset service ends in the generic catch and reports DB_STORE_FAILED.
     */
    private lateinit var googleDriveService: Drive

    fun initializeGoogleDriveService() {
        Log.e(TAG, "initializeGoogleDriveService: true")
        // Uses the last account signed in on this device; without one, only the failure path runs,
        // which logs and emits nothing.
        val account = GoogleSignIn.getLastSignedInAccount(moContext!!)
        if (account != null) {
            // The DRIVE_APPDATA scope limits access to the hidden app data folder, which matches
            // the "appDataFolder" space used in every listing below.
            val credential = GoogleAccountCredential.usingOAuth2(
                moContext, Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )
            credential.selectedAccount = account.account

            //store the email id in the shared preference files
            val email = account.email
            AppPreferenceHelper.setStringPreference(moContext!!, AppPreferenceHelper.USER_EMAIL, email)

            googleDriveService = Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                GsonFactory(),
                credential
            )
                .setRootUrl(System.getProperty("kaz.drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(moContext!!.getString(R.string.app_name))
                .build()
            // Success leads straight into the upload-or-restore choice, so this call also starts
            // the chosen job.
            callback.onSuccess()
        } else {
            callback.onFailure(Exception("Google account not available"))
            Log.e(TAG, "Google account not available")
        }
    }

    val callback: DriveServiceCallback = object : DriveServiceCallback {
        override fun onSuccess() {
            Log.d(TAG, "Google Drive initialized successfully")
            // Progress turns on here; each upload outcome turns it back off.
            progress.onNext(true)
            if (!fbRestore)
                uploadDatabaseToDrive()
            else
                restoreDatabase()
        }

        override fun onFailure(error: Exception) {
            // Failure is only logged; no subject emits, so observers get no signal.
            Log.d(TAG, "Operation failed: ${error.message}")
        }
    }

    fun uploadDatabaseToDrive() {
        Log.d(TAG, "uploadDatabaseToDrive: ${this::googleDriveService.isInitialized}")
        if (this::googleDriveService.isInitialized) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                // The existing listing is taken before uploading, so the cleanup below removes
                // only copies that existed before this run and never the files just created. Only
                // the first page, of up to ten entries, is read.
                var fileList = googleDriveService.files().list()
                    .setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageSize(10).execute().files
                Log.d(TAG, "uploadDatabaseToDrive: ${fileList.size}")

                val key =
                    AppPreferenceHelper.getStringPreference(moContext!!, AppPreferenceHelper.DB_KEY)
                val uniqueDeviceKey =
                    AppPreferenceHelper.getStringPreference(moContext!!, AppPreferenceHelper.UNIQUE_DEVICE_ID)
                // Writes db_key.txt into the app's private files directory, with the stored key on
                // the first line and the device id on the second; with no stored key the file is
                // left as it was.
                if (key != null) {
                    Log.e(TAG, "key: writing db key file")
                    writeStringToFile(moContext!!, "db_key.txt", key, uniqueDeviceKey)
                }

                val gFile = File()
                gFile.parents = Collections.singletonList("appDataFolder")
                gFile.name = "app_database"

                // The raw database file from the app's database directory is uploaded as is.
                val dbFile = moContext!!.getDatabasePath(BLEUtils.DB_NAME).path
                val filePAth = java.io.File(dbFile)
                val dbFileContent = FileContent("", filePAth)


                val gKeyFile = File()
                gKeyFile.parents = Collections.singletonList("appDataFolder")
                gKeyFile.name = "app_database_db_key"

                // Same path that openFileOutput used in writeStringToFile, since private app files
                // live under filesDir.
                val keyPath = moContext!!.filesDir.path + "/db_key.txt"
                val keyFilePAth = java.io.File(keyPath)
                val keyFileContent = FileContent("", keyFilePAth)
                    // Both new files are created before any old one is deleted, so a failure here
                    // leaves the previous backup on Drive. Drive allows duplicate names, so the
                    // new files sit beside the old ones until cleanup.
                    var file = googleDriveService.files().create(gFile, dbFileContent)
                        .execute()
                    Log.d(TAG, "Uploaded file: ${file.name}")
                    file = googleDriveService.files().create(gKeyFile, keyFileContent)
                        .execute()
                    Log.d(TAG, "Uploaded file: ${file.name}")
                    // The prefix match covers both app_database and app_database_db_key. Example:
                    // a listing [app_database, app_database_db_key] from the last backup has both
                    // deleted after the two new uploads.
                    if (fileList.size > 0) {
                        //DELETE OLD FILE
                        fileList.filter { it.name.startsWith("app_database") }.forEach { old ->
                            Log.d(TAG, "uploadDatabaseToDrive: $old")
                            googleDriveService.files().delete(old.id).execute()
                            Log.d(TAG, "Deleted existing file: ${old.name}")
                        }
                    }
                    progress.onNext(false)
                    dataUploadSubject.onNext(true)
                } catch (e1: UserRecoverableAuthIOException) {
                    // Auth errors report failure, stop progress and pass the exception on, so the
                    // UI can ask the user for consent.
                    dataUploadSubject.onNext(false)
                    progress.onNext(false)
                    getUserRecoverableAuthIOExceptionSubject.onNext(e1)
                    Log.e(TAG, "Error uploading to Google Drive", e1)
                } catch (e: Exception) {
                    dataUploadSubject.onNext(false)
                    progress.onNext(false)
                    e.printStackTrace()
                    Log.e(TAG, "Error uploading to Google Drive", e)
                }
            }
        } else {
            // Without a built service no upload starts; progress is cleared and observers are told
            // to sign in.
            progress.onNext(false)
            setGoogleSignInSubject.onNext(true)
        }
    }

    private fun restoreDatabase() {
        Log.e(TAG, "restoreDatabase: true ")
        CoroutineScope(Dispatchers.IO).launch {
            // The parent of getDatabasePath is the databases directory, and the restored folder
            // sits inside it. Example: a path ending in databases/DB_NAME gives
            // databases/restored.
            val oldDBPath = moContext!!.getDatabasePath(BLEUtils.DB_NAME).parentFile
            val restoredFile =
                java.io.File("${oldDBPath?.path}/restored/${BLEUtils.DB_NAME}").parentFile
            if (!restoredFile.exists())
                restoredFile.mkdirs()
            // Clears any earlier download so stale files do not mix with the next restore.
            if (restoredFile.isDirectory) {
                restoredFile.listFiles()?.forEach {
                    it.delete()
                }
            } else
                Log.e(TAG, "Not a Directory : ${restoredFile.absoluteFile} ")

            try {
                //check for db in drive
                var fileList = googleDriveService.files().list()
                    .setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name, createdTime)")
                    .setPageSize(10).execute().files

                // Any entry in the app data folder, whatever its name, counts as an available
                // backup; nothing is downloaded here.
                if (fileList.size == 0) {
                    Log.e(TAG, "DB Not Found")
                    restoreDBSubject.onNext(DBOPERATIONS.DB_NOT_FOUND)
                } else {
                    Log.e(TAG, "DB Found")
                    restoreDBSubject.onNext(DBOPERATIONS.DB_AVAILABLE)
                }

            } catch (e1: UserRecoverableAuthIOException) {
                restoreDBSubject.onNext(DBOPERATIONS.DB_STORE_FAILED)
                progress.onNext(false)
                getUserRecoverableAuthIOExceptionSubject.onNext(e1)
                Log.e(TAG, "Error uploading to Google Drive", e1)
            } catch (e: Exception) {
                restoreDBSubject.onNext(DBOPERATIONS.DB_STORE_FAILED)
                e.printStackTrace()
                Log.e(TAG, "Error uploading to Google Drive", e)
            }
        }

    }

    /**
     * Downloads the Drive backup into the restored folder. It needs googleDriveService, which only
     * initializeGoogleDriveService builds.
     */
    fun startRestoringDB() {
        CoroutineScope(Dispatchers.IO).launch {
            val oldDBPath = moContext!!.getDatabasePath(BLEUtils.DB_NAME).parentFile
            val restoredFile = "${oldDBPath?.path}/restored/${BLEUtils.DB_NAME}"
            // The key file shares the restored folder and is the same path that readEncryptionKey
            // reads.
            val restoredKeyFilePath = "${java.io.File(restoredFile).parentFile}/db_key.txt"
            val file = java.io.File(restoredFile)
            val keyFile = java.io.File(restoredKeyFilePath)
            // Creates empty targets when either is missing; FileOutputStream below truncates and
            // overwrites them when a matching entry is found.
            if (!file.exists() || !keyFile.exists()) {
                try {
                    file.createNewFile()
                    keyFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            try {
                var fileList = googleDriveService.files().list()
                    .setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name, createdTime)")
                    .setPageSize(10).execute().files
                fileList.forEach {
                    // Entries are matched by exact name; other names are skipped.
                    when (it.name) {
                        "app_database" -> {
                            FileOutputStream(restoredFile).use { fileStream ->
                            googleDriveService.files().get(it.id)
                                .executeMediaAndDownloadTo(fileStream)
                            }
                        }
                        "app_database_db_key" -> {
                            FileOutputStream(restoredKeyFilePath).use { keyFileStream ->
                            googleDriveService.files().get(it.id)
                                .executeMediaAndDownloadTo(
                                    keyFileStream
                                )
                            }
                        }
                    }

                }
                // Success is reported once every listed entry is processed; a target with no
                // matching entry keeps whatever it held, and is empty if it was just created.
                restoreDBSubject.onNext(DBOPERATIONS.DB_STORE_SUCCESS)
            } catch (e1: UserRecoverableAuthIOException) {
                restoreDBSubject.onNext(DBOPERATIONS.DB_STORE_FAILED)
                progress.onNext(false)
                getUserRecoverableAuthIOExceptionSubject.onNext(e1)
                Log.e(TAG, "Error uploading to Google Drive", e1)
            } catch (e: Exception) {
                restoreDBSubject.onNext(DBOPERATIONS.DB_STORE_FAILED)
                e.printStackTrace()
                Log.e(TAG, "Error uploading to Google Drive", e)
            }
        }
    }


    /**
     * Writes two lines, data and then data2, separated by the platform line separator, replacing
     * any earlier content of the file.
     */
    private fun writeStringToFile(
        context: Context,
        fileName: String,
        data: String,
        data2: String?
    ) {
        // Without a device id no key file is left, so the key upload fails and the old backup stays.
        if (data2 == null) { context.deleteFile(fileName); return }
        try {
            val fileOutputStream =
                context.openFileOutput(fileName, Context.MODE_PRIVATE)
            // use closes the writer and the stream under it, which flushes the text to disk.
            OutputStreamWriter(fileOutputStream).use { outputStreamWriter ->
            val newLine = System.getProperty("line.separator");
            outputStreamWriter.write(data)  // write the first line.
            outputStreamWriter.append(newLine)
            outputStreamWriter.write(data2) // write the second line.
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the downloaded key file line by line. Example: a file written with key K and device id
     * D returns [K, D]. Any error, including a missing file, is logged and rethrown to the caller.
     */
    fun readEncryptionKey(): ArrayList<String> {
        try {
            val res = ArrayList<String>()
            val oldDBPath = moContext!!.getDatabasePath(BLEUtils.DB_NAME).parentFile
            val keyFilePath =
                "${java.io.File("${oldDBPath?.path}/restored/${BLEUtils.DB_NAME}").parentFile}/db_key.txt"
            val keyFile = java.io.File(keyFilePath)

            val reader = BufferedReader(FileReader(keyFile))
            var line: String?

            while (reader.readLine().also { line = it } != null) {
                res.add(line!!)
            }
            reader.close()
            return res
        } catch (e: Exception) {
            Log.e(TAG, "Error reading encryption key from file", e)
            throw e
        }
    }

    /**
     * Looks up the country id saved in preferences and emits the matching country. Errors go to
     * the base class error subject, and progress is cleared in both cases.
     */
    fun getCountryById() {
        val countryId =
            AppPreferenceHelper.getLongPreference(moContext!!, AppPreferenceHelper.SELECTED_COUNTRY_ID)
        progress.onNext(true)
        val disposable =
            model.getCountryById(countryId).ioToMain()
                .subscribe(
                    {
                        progress.onNext(false)
                        currentCountrySelection.onNext(it)
                    },
                    {
                        progress.onNext(false)
                        error.onNext(it)
                    }
                )
        disposable.store(this)
    }
}
