/*
 * Tests More's backup row end to end, with WorkManager in test mode and a LocalDriveServer that
 * stays unstarted until the notification has been seen. The order matters. WorkManager is
 * initialised first and the drive URL is set. The notification permission, the device id and the
 * country rows are prepared, the Google account is signed in, and only then is the backup row
 * clicked. Once the enqueued work has its constraints met, the test waits for the in-progress
 * notification, starts the drive, and then waits for the work to finish and the success toast.
 * stopDrive clears the URL property so later tests do not inherit it.
 */
package kaz.bpmandroid.ui.more.fragment

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.standin.LocalDriveServer
import kaz.bpmandroid.standin.LocalSignInActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** More's backup row: the one-time BackupRestoreWorker, with its notification while it runs. */
@RunWith(RobolectricTestRunner::class)
class MoreBackupTest {
    /**
     * Gives each test its own drive folder, which is deleted afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var drive: LocalDriveServer

    @After
    fun stopDrive() {
        drive.stop()
        System.clearProperty(LocalDriveServer.ROOT_URL_PROPERTY)
    }

    /**
     * Up to 200 passes with 50 ms sleeps, about 10 s, and then an AssertionError.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theBackupRowsWorkShowsItsNotificationWhileItRunsAndSaysWhenItIsDone() {
        // This must run before WorkManager.getInstance and before the click enqueues work;
        // SynchronousExecutor runs the work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Drive answers only once started: until then the worker waits on its first call
        drive = LocalDriveServer(tmp.newFolder("drive"))
        // Set before the work is enqueued, so the worker can read the server's URL.
        System.setProperty(LocalDriveServer.ROOT_URL_PROPERTY, drive.rootUrl)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.UNIQUE_DEVICE_ID, "device-1")
        runBlocking { CountryRepo(App.DB).insertCountry() }
        // Runs LocalSignInActivity with the Google sign-in intent, so an account is signed in
        // before the row is clicked.
        Robolectric.buildActivity(LocalSignInActivity::class.java,
            GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent).setup()

        val mainNav = Robolectric.buildActivity(MainNavActivity::class.java).setup().get()
        mainNav.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigationMore
        shadowOf(Looper.getMainLooper()).idle()
        mainNav.requireViewById<View>(R.id.clBackup).performClick()

        val workManager = WorkManager.getInstance(app)
        // single() fails unless exactly one work item exists under the one-time backup name.
        val work = workManager.getWorkInfosForUniqueWork(Constants.BACKUP_WORKER_NAME_ONETIME).get().single()
        // The work stays enqueued until its constraints are marked met here.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Checked before drive.start(), while the worker is still waiting on its first call.
        idleUntil { notifications.size() == 1 }
        assertEquals(app.getString(R.string.backup_in_progress),
            notifications.allNotifications.single().extras.getString("android.title"))

        drive.start()
        // isFinished holds for SUCCEEDED, FAILED and CANCELLED alike; the toast assertion below
        // tells them apart.
        idleUntil { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The in-progress notification must be gone once the work has finished.
        assertEquals(0, notifications.size())
        assertEquals(app.getString(R.string.backup_success), ShadowToast.getTextOfLatestToast())
    }
}
