/*
 * Runs Google Drive backup and restore against a LocalDriveServer serving from a temporary folder.
 * Its root URL goes through a system property that is set before each test and cleared after it.
 * Each test first signs in by running LocalSignInActivity on the sign-in intent. It then drives
 * MoreViewModel or BackupRestoreWorker and checks the appDataFolder through a Drive client built
 * on the same server. Results come on RxJava subjects, which each test subscribes to with test()
 * before the call that should emit.
 */
package kaz.bpmandroid.backup

import android.app.Application
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import java.io.File
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.standin.LocalDriveServer
import kaz.bpmandroid.standin.LocalSignInActivity
import kaz.bpmandroid.ui.more.viewmodel.MoreViewModel
import kaz.bpmandroid.util.BackupRestoreWorker
import kaz.bpmandroid.util.preference.constants.Constants.DBOPERATIONS
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Google Drive backup through the sign-in and Drive stand-ins (stubs/kaz/bpmandroid/standin). */
@RunWith(RobolectricTestRunner::class)
class DriveBackupTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalDriveServer

    @Before
    fun startDrive() {
        server = LocalDriveServer(tmp.newFolder("drive")).start()
        // The property is set only after start, since the server's rootUrl is known from then on.
        System.setProperty(LocalDriveServer.ROOT_URL_PROPERTY, server.rootUrl)
        // A fixed device id makes the second value that readEncryptionKey returns known in
        // advance.
        AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.UNIQUE_DEVICE_ID, "device-1")
    }

    @After
    fun stopDrive() {
        // Stopping the server and clearing the property keep one test's server away from the next
        // test.
        server.stop()
        System.clearProperty(LocalDriveServer.ROOT_URL_PROPERTY)
    }

    private fun signIn() {
        val intent = GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent
        Robolectric.buildActivity(LocalSignInActivity::class.java, intent).setup()
    }

    /** The names of the files in the Drive app-data folder. */
    private fun appDataFiles(): List<String> {
        // It is built for the last signed-in account, so signIn must run first or the !! throws.
        val credential = GoogleAccountCredential.usingOAuth2(app, listOf(DriveScopes.DRIVE_APPDATA))
            .setSelectedAccount(GoogleSignIn.getLastSignedInAccount(app)!!.account)
        val drive = Drive.Builder(NetHttpTransport(), GsonFactory(), credential).setRootUrl(server.rootUrl).build()
        // Sorting the names makes the comparison independent of the order the server lists files
        // in.
        return drive.files().list().setSpaces("appDataFolder").execute().files.map { it.name }.sorted()
    }

    @Test
    fun moreUploadsDatabaseAndKeyAndDownloadsThem() {
        signIn()
        val viewModel = MoreViewModel().apply { moContext = app }
        runBlocking { viewModel.loCountryRepo.getAllCountry() }
        val uploaded = viewModel.dataUploadSubject.test()
        viewModel.initializeGoogleDriveService()
        // awaitCount waits for one value. true, together with the listing below, shows that the
        // database and its key file were both stored.
        uploaded.awaitCount(1).assertValue(true)
        assertEquals(listOf("app_database", "app_database_db_key"), appDataFiles())

        val restored = viewModel.restoreDBSubject.test()
        // With fbRestore set, the same initializeGoogleDriveService call reports DB_AVAILABLE
        // instead of uploading.
        viewModel.fbRestore = true
        viewModel.initializeGoogleDriveService()
        restored.awaitCount(1).assertValuesOnly(DBOPERATIONS.DB_AVAILABLE)
        // DB_STORE_SUCCESS must follow as the second value, and the download lands in a restored
        // folder beside the database.
        viewModel.startRestoringDB()
        restored.awaitCount(2).assertValuesOnly(DBOPERATIONS.DB_AVAILABLE, DBOPERATIONS.DB_STORE_SUCCESS)
        val database = app.getDatabasePath(BLEUtils.DB_NAME)
        // The restored copy must match the local database byte for byte, since that is the file
        // uploaded above.
        assertArrayEquals(database.readBytes(), File(database.parentFile, "restored/${BLEUtils.DB_NAME}").readBytes())
        val key = AppPreferenceHelper.getStringPreference(app, AppPreferenceHelper.DB_KEY)
        // readEncryptionKey returns the stored DB_KEY first and then the device id set in
        // startDrive.
        assertEquals(listOf(key, "device-1"), viewModel.readEncryptionKey())
    }

    @Test
    fun anUploadWhileDriveIsUnreachableReportsFailure() {
        signIn()
        val viewModel = MoreViewModel().apply { moContext = app }
        // The server stops after sign-in, so the upload has nothing to reach and must emit false.
        server.stop()
        val uploaded = viewModel.dataUploadSubject.test()
        viewModel.initializeGoogleDriveService()
        uploaded.awaitCount(1).assertValue(false)
    }

    @Test
    fun workerUploadsWhenDriveHoldsNoBackup() {
        signIn()
        runBlocking { CountryRepo(App.DB).insertCountry() }

        val worker = TestListenableWorkerBuilder.from(app, BackupRestoreWorker::class.java).build()
        // success, with both files now in an appDataFolder that started empty, shows that the
        // worker uploaded.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(listOf("app_database", "app_database_db_key"), appDataFiles())
    }
}
