/*
 * Runs device pairing end to end against a simulated Bluetooth monitor served by BleServiceHost,
 * with permissions granted, the adapter enabled and BLEUtils timings shortened. awaitUi idles the
 * main looper and pumps the host in one loop, because the service's work only advances while both
 * are run. The tests pair a monitor and then remove it from Manage devices, scan with nothing in
 * range until the failure screen appears, and let the splash remove a stored ActivScan device
 * before offering pairing or skip. The host is stopped after each test.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.Manifest
import kaz.bpmandroid.ui.more.OnboardedUser
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.application.AppLifecycleManager
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.standin.BleServiceHost
import kaz.bpmandroid.standin.StandInMonitor
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.fragment.ManageDeviceActivity
import kaz.bpmandroid.ui.splash.SplashActivity
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DevicePairingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: BleServiceHost

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Short delays and scan timeout keep each attempt inside awaitUi's ten-second default; the
        // long retry delay keeps a retry from starting during a test.
        BLEUtils.commonDelay = 50
        BLEUtils.scanTimeout = 300
        BLEUtils.retryDelayTimeout = 60_000
        // Without this, devices found in an earlier test would appear in this one's scan.
        BLEUtils.peripheralsDiscovered.clear()
        onboardedUser()
        // The app is in the foreground (ProcessLifecycleOwner's report: its androidx.startup provider is not run here)
        runBlocking { AppLifecycleManager.onAppForeground() }
        host = BleServiceHost()
    }

    @After
    fun tearDown() = host.stop()

    /** As SplashRoutesTest: user 1 with a visible country, the route to the Home tab. */
    private fun onboardedUser() = OnboardedUser.setUp()

    /** Runs the main looper and the service until [condition] holds (IO-dispatcher work included). */
    private fun awaitUi(what: String, seconds: Long = 10, condition: () -> Boolean) {
        // Each pass idles 100 ms of looper time, pumps the host and then checks; the wall-clock
        // deadline fails with the awaited text instead of hanging.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            host.pump()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Activity> started(): Intent {
        var next: Intent? = null
        awaitUi("${T::class.java.simpleName} to start") {
            // nextStartedActivity consumes each recorded intent, so intents for other activities
            // are dropped while waiting.
            next = shadowOf(app).nextStartedActivity
            next?.component?.className == T::class.java.name
        }
        return next!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** setOnSingleClickListener lets one click through per 600 ms. */
    private fun tap(view: View) {
        // Sleeping past the 600 ms window stops a tap from being swallowed as a repeat click;
        // performClick returns false when the view has no click listener.
        Thread.sleep(650)
        assertTrue(view.performClick())
        host.pump()
    }

    /** From Manage devices (empty), add a device and go through the listing to the pairing screen. */
    private fun toThePairingScreen(): DevicePairingActivity {
        val manage = Robolectric.buildActivity(ManageDeviceActivity::class.java).setup().get()
        // With no device stored, the list holds only the add-a-device card.
        awaitUi("the empty device list") { manage.moList.size == 1 }
        manage.onDeviceClickEvent(manage.moList[0], 0) // the "add a device" card
        val listing = open(DeviceListingActivity::class.java, started<DeviceListingActivity>())
        assertEquals(View.VISIBLE, listing.binding.clMainLayout.visibility)
        tap(listing.binding.clActivScan)
        val pairing = open(DevicePairingActivity::class.java, started<DevicePairingActivity>())
        repeat(3) { tap(pairing.findViewById<View>(R.id.btnContinue)!!) }
        // After the three Continue taps the host must be scanning.
        assertTrue("searching", host.running)
        return pairing
    }

    @Test
    fun pairsTheMonitorShowsItInManageDevicesAndRemovesIt() {
        val monitor = StandInMonitor()
        val pairing = toThePairingScreen()
        // The monitor advertises only once the screen is searching, so this scan is the one that
        // finds it.
        monitor.advertise()
        awaitUi("pairing success") { pairing.miSteps == 5 }
        tap(pairing.findViewById<View>(R.id.btnContinue)!!)

        val mainNav = open(MainNavActivity::class.java, started<MainNavActivity>())
        val manage = open(ManageDeviceActivity::class.java, started<ManageDeviceActivity>())
        // Entries with id -1 are the add card, so any other id is a stored device.
        awaitUi("the paired monitor") { manage.moList.any { it.id != -1L } }
        val text = { id: Int -> manage.findViewById<android.widget.TextView>(id)!!.text.toString() }
        assertEquals(listOf("SN7200-0042", "2.1.0", "Connected"),
            listOf(text(R.id.tvSerialNumber), text(R.id.tvFirmware),
                text(R.id.tvConnectionStatus)))

        tap(manage.findViewById<View>(R.id.removeDevice)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After removal only the add card is left, and the device details panel is hidden.
        awaitUi("the list emptied") { manage.moList.none { it.id != -1L } && manage.moList.size == 1 }
        assertEquals(View.GONE, manage.findViewById<View>(R.id.clDeviceData)!!.visibility)
        // the monitor's user slot is emptied and the link dropped
        assertEquals(0L, monitor.slotHashes[0])
        assertFalse(monitor.connected)
        mainNav.finish()
    }

    @Test
    fun noMonitorInRangeEndsOnTheFailureScreenWhichOffersARetry() {
        // No monitor advertises, so the scan times out and the pairing screen moves on to the
        // failure activity.
        toThePairingScreen()
        val failed = open(PairingFailedActivity::class.java, started<PairingFailedActivity>())
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.layTroubleShootView)!!.visibility)
        tap(failed.findViewById<View>(R.id.tv_tryAgain)!!)
        // Try again returns to the listing, flagged as coming from Manage devices.
        assertTrue(started<DeviceListingActivity>().getBooleanExtra(Constants.IS_FROM_MANAGE_DEVICE, false))
    }

    @Test
    fun theRemovalSplashAsksForTakesAnActivScanOffAndOffersPairingOrSkip() {
        runBlocking {
            // An ActivScan device is stored before the splash runs, so the splash has a device to
            // take off.
            DeviceRepo(App.DB).insertDeviceData(Device(0, 0, Constants.getCurrentDateTime(), BLEUtils.deviceModel7200.toLong(),
                "C0:FF:EE:00:72:00", "2.1.0", 0x1234_5678, "C0:FF:EE:00:72:00", 1, "SN7200-0042", BLEUtils.activeScan7200, 0, 0, 1))
        }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Three seconds of looper time let the splash's posted work run before the listing is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val listing = open(DeviceListingActivity::class.java, started<DeviceListingActivity>())
        // By the time the listing opens, the stored device must already be deleted for user 1.
        assertEquals(emptyList<Device>(), runBlocking { DeviceRepo(App.DB).fetchAllDevice(1) })
        assertEquals(View.VISIBLE, listing.binding.tvSkip.visibility)
        tap(listing.binding.tvSkip)
        started<MainNavActivity>()
    }
}
