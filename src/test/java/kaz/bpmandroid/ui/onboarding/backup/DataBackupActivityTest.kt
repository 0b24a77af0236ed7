/*
 * Tests onboarding's backup step against a LocalDriveServer that starts before every test with an
 * empty folder. The first test builds the first install by writing rows straight into the app
 * database and backing them up through MoreViewModel. It then wipes sign-in, preferences and
 * database, and signs in again on DataBackupActivity, which must restore the note and reminder and
 * route to home showing that data. The second test signs in with nothing backed up and expects the
 * restore message. continueWithGoogle handles the sign-in round trip shared by both tests.
 */
package kaz.bpmandroid.ui.onboarding.backup

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.standin.LocalDriveServer
import kaz.bpmandroid.standin.LocalSignInActivity
import kaz.bpmandroid.ui.homeTimeline.fragment.HomeTimeLineFragment
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.viewmodel.MoreViewModel
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast

/** Onboarding's backup step: Google sign-in, then a restore from the Drive stand-in (stubs/kaz/bpmandroid/standin). */
@RunWith(RobolectricTestRunner::class)
class DataBackupActivityTest {
    /**
     * A new drive folder for each test, so the second test starts with no backup.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalDriveServer

    @Before
    fun startDrive() {
        // Started at once, unlike the backup test in More, so every request is answered straight
        // away.
        server = LocalDriveServer(tmp.newFolder("drive")).start()
        System.setProperty(LocalDriveServer.ROOT_URL_PROPERTY, server.rootUrl)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Exact alarms are allowed for the whole test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        chooseCountry()
    }

    @After
    fun stopDrive() {
        server.stop()
        System.clearProperty(LocalDriveServer.ROOT_URL_PROPERTY)
    }

    /** What onboarding has done before the backup step: country data seeded and a country chosen. */
    private fun chooseCountry() = runBlocking {
        val countries = CountryRepo(App.DB)
        countries.insertCountry()
        countries.insertLang()
        countries.insertRegion()
        countries.insertColorCodes()
        countries.updateCountryAndRegionData()
        // Takes the first country whose visibiltiy is 1; first throws if none is visible.
        val visible = countries.getAllCountry().first { it.visibiltiy == 1L }
        AppPreferenceHelper.setLongPreference(app, AppPreferenceHelper.SELECTED_COUNTRY_ID, visible.id)
        AppPreferenceHelper.setLongPreference(app, AppPreferenceHelper.SELECTED_REG_ID, visible.regionId!!)
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Up to 200 passes with 50 ms sleeps, about 10 s.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Taps continue on a new DataBackupActivity, signs in through the sign-in stand-in and returns the screen started next. */
    private fun continueWithGoogle(): Intent {
        // device-2 differs from the device-1 used for the backup, so the restore comes from
        // another install's id.
        AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.UNIQUE_DEVICE_ID, "device-2")
        val backup = Robolectric.buildActivity(DataBackupActivity::class.java).setup().get()
        backup.requireViewById<TextView>(R.id.continueButton).performClick()
        // Continue starts sign-in for a result; the shadow keeps that intent and its request code.
        val signIn = shadowOf(backup).nextStartedActivityForResult
        // Running LocalSignInActivity with the same intent signs the account in.
        Robolectric.buildActivity(LocalSignInActivity::class.java, signIn.intent).setup()
        // Delivers RESULT_OK with no data back to the backup screen, matched by the intent it
        // started.
        shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        var next: Intent? = null
        // Each pass pops the next started intent, so LocalSignInActivity intents are dropped and
        // polling goes on until another screen is started.
        idleUntil { next = shadowOf(app).nextStartedActivity; next != null && next!!.component!!.className != LocalSignInActivity::class.java.name }
        return next!!
    }

    /**
     * Long values are stored as integers and anything else as its toString text, so "131" goes in
     * as text; insertOrThrow throws if a row is refused.
     */
    private fun SQLiteDatabase.row(table: String, vararg values: Pair<String, Any>) {
        val content = ContentValues()
        values.forEach { (column, value) -> if (value is Long) content.put(column, value) else content.put(column, value.toString()) }
        insertOrThrow(table, null, content)
    }

    @Test
    fun readingsNotesAndAReminderBackedUpOnOneInstallShowOnHomeOfAFreshInstall() {
        // the first install: its data, backed up to Drive by More's view model
        AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.UNIQUE_DEVICE_ID, "device-1")
        // Writes straight into the app's database file with plain SQL, bypassing the repositories.
        SQLiteDatabase.openDatabase(app.getDatabasePath(BLEUtils.DB_NAME).path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            row("User", "id" to 1L, "firstName" to "Ann")
            row("Reading", "userId" to 1L, "date" to "2024-March-05 08:30:00", "systolic" to "131", "diastolic" to "85",
                "pulse" to "70", "manualReading" to 1L)
            row("Note", "userId" to 1L, "readingId" to 1L, "content" to "after coffee", "userCreatedTimestamp" to 1709627400000L,
                "creationTimestamp" to 1709627400000L, "lastUpdateTimestamp" to 1709627400000L)
            row("Reminder", "userId" to 1L, "type" to "bpmReminder", "repeatType" to "daily", "repeatEndType" to "never",
                "userCreatedTimestamp" to 1709627400000L, "creationTimestamp" to 1709627400000L, "lastUpdateTimestamp" to 1709627400000L)
            // The trigger is 3_600_000 ms, one hour, from now, so the notification lies in the
            // future.
            row("ScheduledNotification", "reminderID" to "1", "triggerTimestamp" to System.currentTimeMillis() + 3_600_000L)
            // Closed before the backup runs, so nothing written is left only in this connection.
            close()
        }
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent.let {
            Robolectric.buildActivity(LocalSignInActivity::class.java, it).setup()
        }
        // moContext is set before initializeGoogleDriveService is called.
        val viewModel = MoreViewModel().apply { moContext = app }
        // Subscribes before the upload starts, so the result cannot be missed.
        val uploaded = viewModel.dataUploadSubject.test()
        viewModel.initializeGoogleDriveService()
        // awaitCount waits for the first value, and assertValue then requires exactly one value,
        // true.
        uploaded.awaitCount(1).assertValue(true)

        // a fresh install: no database, no preferences, not signed in
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        app.getSharedPreferences(AppPreferenceHelper.PREF_NAME, 0).edit().clear().commit()
        app.deleteDatabase(BLEUtils.DB_NAME)
        // The database was deleted, so the countries are seeded and chosen again.
        chooseCountry()

        val home = continueWithGoogle()
        assertEquals(MainNavActivity::class.java.name, home.component!!.className)
        // MainNavActivity is built with the exact intent the restore started.
        val mainNav = Robolectric.buildActivity(MainNavActivity::class.java, home).setup().get()
        // Home sets its pager only while visible: load it again now that the screen is shown
        val homeTab = mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) as HomeTimeLineFragment
        // Subscribes before refreshData, so the first hasReminder value is captured.
        val hasReminder = homeTab.viewModel.hasReminderSubject.test()
        homeTab.refreshData()
        // Waits until both the systolic text is filled and hasReminder has emitted at least once.
        idleUntil { mainNav.findViewById<TextView>(R.id.tvSysVal)?.text?.isNotEmpty() == true && hasReminder.values().isNotEmpty() }
        assertEquals("131", mainNav.requireViewById<TextView>(R.id.tvSysVal).text.toString())
        // Clicking the notes area shows the restored note text.
        mainNav.requireViewById<android.view.View>(R.id.clNotesAdded).performClick()
        assertEquals("after coffee", mainNav.requireViewById<TextView>(R.id.tv_notesData).text.toString())
        // the reminder: Home's bell gets its badge from this signal
        hasReminder.assertValueAt(0, true)
    }

    @Test
    fun aRestoreWithNoBackupSaysSo() {
        // The drive folder is empty here, so sign-in finds no backup to restore.
        continueWithGoogle()
        assertEquals(app.getString(R.string.restore_msg), ShadowToast.getTextOfLatestToast())
    }
}
