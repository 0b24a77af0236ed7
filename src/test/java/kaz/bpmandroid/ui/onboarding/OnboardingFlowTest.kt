/*
 * Walks a new user through the whole onboarding under Robolectric, using the Taps helpers to click
 * views and follow started intents. Each Taps.go reads the next started intent, asserts its target
 * class and builds that activity with the exact intent. The route goes from splash through
 * welcome, country and language, terms, skipping backup, device choice with Bluetooth permission,
 * profile, and the two permission screens to home. The test then checks the stored preferences and
 * the user row, and restarts the splash screen to confirm it now routes straight to
 * MainNavActivity.
 */
package kaz.bpmandroid.ui.onboarding

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.homeTimeline.fragment.HomeTimeLineFragment
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.accpatance.AcceptanceActivity
import kaz.bpmandroid.ui.onboarding.backup.DataBackupActivity
import kaz.bpmandroid.ui.onboarding.country.view.CountrySelectionActivity
import kaz.bpmandroid.ui.onboarding.pairing.BluetoothPermissionActivity
import kaz.bpmandroid.ui.onboarding.pairing.DeviceListingActivity
import kaz.bpmandroid.ui.onboarding.pairing.DevicePairingActivity
import kaz.bpmandroid.ui.onboarding.pairing.NotificationPermissionActivity
import kaz.bpmandroid.ui.onboarding.pairing.ReminderAlertActivity
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.ui.splash.SplashActivity
import kaz.bpmandroid.ui.welcome.WelcomeActivity
import kaz.bpmandroid.ui.onboarding.Taps.v
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Drives the app's screens as a user taps through them under Robolectric. */
object Taps {
    /**
     * The v overloads find a view by id in an Activity, a View or a Dialog; the !! throws if the
     * id is absent.
     */
    fun Activity.v(id: Int): View = findViewById<View>(id)!!
    fun View.v(id: Int): View = findViewById<View>(id)!!
    fun android.app.Dialog.v(id: Int): View = findViewById<View>(id)!!

    /**
     * Runs every task due now on the main looper without moving the clock forward.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (up to 20 s) for work on the IO dispatcher or Rx io scheduler to come back to the main thread. */
    fun <T> await(what: String, probe: () -> T?): T {
        // Returns the first non-null probe result, and the probe runs after each idle, so a value
        // that is ready at once returns on the first pass.
        repeat(400) {
            idle()
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The next screen the given one started, checked to be of the expected class. */
    fun next(from: Activity, screen: Class<out Activity>): Intent = await("${screen.simpleName}") {
        shadowOf(from.application).nextStartedActivity
    }.also { assertEquals("$it", screen.name, it.component?.className) }

    fun <A : Activity> open(intent: Intent, screen: Class<A>): A = Robolectric.buildActivity(screen, intent).setup().get()

    /**
     * The new activity gets the exact intent that was started, extras included.
     */
    fun <A : Activity> go(from: Activity, screen: Class<A>): A = open(next(from, screen), screen)

    fun tap(view: View) {
        // isShown needs the view and all its ancestors visible and attached, so a hidden view
        // fails before any click.
        assertTrue("${view.javaClass.simpleName} is not shown", view.isShown)
        view.performClick()
        idle()
    }

    /** Taps the row of a bottom sheet's list that shows the given text. */
    fun pickRow(activity: FragmentActivity, sheetTag: String, text: String) {
        // Waits until the sheet's fragment has a view whose list holds at least one item.
        val list = await("$sheetTag list") {
            activity.supportFragmentManager.findFragmentByTag(sheetTag)?.view
                ?.findViewById<RecyclerView>(R.id.countriesRecyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        // An explicit measure at 1080 px wide and up to 100_000 px high, then a layout, turns the
        // rows into child views so they can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> (row.v(R.id.itemName) as android.widget.TextView).text == text }
        tap(row)
    }
}

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {

    /** Robolectric creates manifest providers only when asked; Picasso takes its context from its own. */
    @org.junit.Before
    fun picasso() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // The default adapter reports Bluetooth on for every test, before any screen checks it.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    private fun routeFromSplash(): Intent {
        // Clears queued started intents, so the intent read below is the splash's own route and
        // not one left by an earlier screen.
        shadowOf(App.applicationContext() as android.app.Application).clearNextStartedActivities()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Three virtual seconds pass so any delayed splash navigation comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return Taps.await("the splash route") { shadowOf(splash.application).nextStartedActivity }
    }

    @Test
    fun aNewUserTapsThroughOnboardingToHomeAndTheNextStartGoesStraightHome() {
        val app = App.applicationContext()
        val welcomeIntent = routeFromSplash()
        val welcome = Taps.open(welcomeIntent, WelcomeActivity::class.java)
        Taps.tap(welcome.v(R.id.getStartedButton))

        // Country and language
        val country = Taps.go(welcome, CountrySelectionActivity::class.java)
        val continueCountry = country.v(R.id.continueButton)
        // Continue starts disabled and is enabled only after both a country and a language are
        // picked.
        assertFalse(continueCountry.isEnabled)
        Taps.tap(country.v(R.id.countrySelectionEditText))
        Taps.pickRow(country, "CountrySelector", "United Kingdom")
        Taps.tap(country.v(R.id.langSelectionEditText))
        Taps.pickRow(country, "LanguageSelector", "English (United Kingdom)")
        assertTrue(continueCountry.isEnabled)
        Taps.tap(continueCountry)
        // Tapping continue is expected to switch the default locale to the chosen language.
        assertEquals("en-GB", java.util.Locale.getDefault().toLanguageTag())

        // Terms
        val acceptance = Taps.go(country, AcceptanceActivity::class.java)
        Taps.tap(acceptance.v(R.id.chkTerms))
        Taps.tap(acceptance.v(R.id.chkPrivacy))
        Taps.tap(acceptance.v(R.id.chkHealthData))
        Taps.tap(acceptance.v(R.id.acceptButton))

        // Backup: skip, confirmed
        val backup = Taps.go(acceptance, DataBackupActivity::class.java)
        // Skip opens a confirmation dialog, and its positive button confirms the skip.
        Taps.tap(backup.v(R.id.tv_skip))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Device: one is chosen, Bluetooth is allowed, then pairing is left for later
        val listing = Taps.go(backup, DeviceListingActivity::class.java)
        val activScan = listing.v(R.id.clActivScan)
        // The ActivScan tile is not shown at once, so the test waits for it before tapping.
        Taps.await("the device list") { activScan.takeIf { it.isShown } }
        Taps.tap(activScan)
        val bluetooth = Taps.go(listing, BluetoothPermissionActivity::class.java)
        Taps.tap(bluetooth.v(R.id.btnContinue))
        // Robolectric records the permission request but does not answer it, so the test grants
        // the permissions and calls onRequestPermissionsResult itself.
        val asked = shadowOf(bluetooth).lastRequestedPermission
        shadowOf(bluetooth.application).grantPermissions(*asked.requestedPermissions)
        // One PERMISSION_GRANTED result for each requested permission.
        bluetooth.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val pairing = Taps.go(bluetooth, DevicePairingActivity::class.java)
        // Back from pairing is expected to start a new DeviceListingActivity, not just finish.
        Taps.tap(pairing.v(R.id.iv_back))
        val listingAgain = Taps.go(pairing, DeviceListingActivity::class.java)
        Taps.await("the device list") { listingAgain.v(R.id.tv_skip).takeIf { it.isShown } }
        Taps.tap(listingAgain.v(R.id.tv_skip))

        // Profile: an empty last name is refused first
        val profile = Taps.go(listingAgain, ProfileActivity::class.java)
        (profile.v(R.id.firstName) as android.widget.EditText).setText("Ann")
        Taps.tap(profile.v(R.id.continueButton))
        // A refusal shows the validation text and leaves the profile screen open.
        assertTrue(profile.v(R.id.tv_validationDisplay).isShown)
        assertFalse(profile.isFinishing)
        (profile.v(R.id.lastName) as android.widget.EditText).setText("Lee")
        Taps.tap(profile.v(R.id.gender))
        Taps.tap((ShadowDialog.getLatestDialog() as BottomSheetDialog).v(R.id.rvFemale))
        Taps.tap(profile.v(R.id.dateOfBirth))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so month 4 appears as 05 in the stored
            // birthday checked below.
            updateDate(1980, 4, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the date callback posted by the click run before continuing.
        Taps.idle()
        Taps.tap(profile.v(R.id.continueButton))

        // Notifications and exact alarms: not now
        val notifications = Taps.go(profile, NotificationPermissionActivity::class.java)
        Taps.tap(notifications.v(R.id.tv_not_now))
        val reminders = Taps.go(notifications, ReminderAlertActivity::class.java)
        Taps.tap(reminders.v(R.id.tv_not_now))

        val home = Taps.go(reminders, MainNavActivity::class.java)
        Taps.idle()
        // Home opens on HomeTimeLineFragment.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.navHostContainer) is HomeTimeLineFragment)

        assertEquals(48L, AppPreferenceHelper.getLongPreference(app, AppPreferenceHelper.SELECTED_COUNTRY_ID))
        assertEquals("en-GB", AppPreferenceHelper.getStringPreference(app, AppPreferenceHelper.SELECTED_LANG))
        val user = runBlocking { UserDBTableRepo(App.DB).getUserFromId(1) }!!
        assertEquals("Ann Lee", "${user.firstName} ${user.lastName}")
        // Only the part before the first space is compared, so any time of day stored with the
        // birthday is ignored.
        assertEquals("1980-05-17", user.birthday?.substringBefore(" "))

        // A second start from splash must go straight home, which shows the onboarding state was
        // kept.
        assertEquals(MainNavActivity::class.java.name, routeFromSplash().component!!.className)
    }
}
