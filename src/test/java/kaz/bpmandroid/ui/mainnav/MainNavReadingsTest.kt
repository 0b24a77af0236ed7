/*
 * Runs the home screen against a StandInMonitor already stored in DeviceRepo and checks its
 * readings and Bluetooth banners. The test seeds user 1 and the device, reports the app in the
 * foreground, opens MainNavActivity, and then drives the Bluetooth state and the monitor step by
 * step. awaitUi is the only wait: each pass moves the main looper forward and pumps the
 * BleServiceHost, so both kinds of work progress before a condition is checked. The checks run in
 * a fixed order: the Bluetooth-off banner, a scan registered, two readings shown newest first with
 * the host stopped, and then the offline banner once the monitor disconnects.
 */
package kaz.bpmandroid.ui.mainnav

import android.Manifest
import kaz.bpmandroid.ui.more.OnboardedUser
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.application.AppLifecycleManager
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.User
import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.standin.BleServiceHost
import kaz.bpmandroid.standin.StandInMonitor
import kaz.bpmandroid.ui.homeTimeline.adapter.HomeBPMAdapter
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainNavReadingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the host is built on first use, either by a pump in awaitUi or by the stop in
     * tearDown.
     */
    private val host by lazy { BleServiceHost() }

    /**
     * Stops the host after every test so nothing it runs carries over into the next test in this
     * JVM.
     */
    @After
    fun tearDown() = host.stop()

    /** User 1 with a visible country (as SplashRoutesTest), and the monitor paired earlier. */
    private fun onboardedUserWithPairedMonitor(monitor: StandInMonitor) = runBlocking {
        // Seeds country data and user 1 before the device row is written.
        OnboardedUser.setUp()
        // The same slot hash is written into the Device row below, so the monitor and the stored
        // device agree on slot 0.
        monitor.slotHashes[0] = 0x1234_5678
        monitor.pairable[0] = false
        // The row copies the monitor's address, firmware, slot hash and serial number, so the
        // stored device and the StandInMonitor describe the same unit.
        DeviceRepo(App.DB).insertDeviceData(Device(0, 0, Constants.getCurrentDateTime(), BLEUtils.deviceModel7200.toLong(),
            monitor.address, monitor.firmware, monitor.slotHashes[0], monitor.address, 1, monitor.serialNumber,
            BLEUtils.activeScan7200, 0, 0, 1))
    }

    /**
     * Polls until condition holds and fails with what in the message after about 10 s of
     * wall-clock time.
     */
    private fun awaitUi(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each pass moves Robolectric's virtual clock 100 ms, so main-thread tasks posted with
            // a delay come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The host is pumped on every pass as well, so each check sees progress from both the
            // looper and the host.
            host.pump()
            if (condition()) return
            // Fails only after the deadline has passed with the condition still false, so the last
            // pass before failing still gets a check.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // A real sleep of 20 ms lets work on other threads move before the next pass.
            Thread.sleep(20)
        }
    }

    @Test
    fun readingsOfThePairedMonitorShowOnHomeAndTheBannersTellWhenItIsOffline() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Bluetooth is reported as on; the STATE_OFF broadcast below only notifies receivers and
        // does not change this shadow adapter's state.
        shadowOf(adapter).setEnabled(true)
        // The timings are shortened: 50 ms common delay and a 5 s scan timeout, while the 60 s
        // retry delay is longer than the 10 s limit of any awaitUi.
        BLEUtils.commonDelay = 50
        BLEUtils.scanTimeout = 5_000
        BLEUtils.retryDelayTimeout = 60_000
        // peripheralsDiscovered lives in BLEUtils for the whole JVM, so entries left by an earlier
        // test are cleared first.
        BLEUtils.peripheralsDiscovered.clear()
        val monitor = StandInMonitor()
        // Seeding comes before onAppForeground and before MainNavActivity is built, so both see
        // the user and the paired device.
        onboardedUserWithPairedMonitor(monitor)
        // The app comes to the foreground (ProcessLifecycleOwner's report: its androidx.startup provider is not run here)
        runBlocking { AppLifecycleManager.onAppForeground() }

        val mainNav = Robolectric.buildActivity(MainNavActivity::class.java, Intent(app, MainNavActivity::class.java)).setup().get()
        // Re-evaluated at each check: the visibility of the close icon's parent, or null while the
        // icon is not in the layout.
        val banner = { (mainNav.findViewById<View>(R.id.iv_bannerClose)?.parent as View?)?.visibility }
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        awaitUi("the Bluetooth-off banner") { banner() == View.VISIBLE }

        // The monitor advertises only after a scan callback is registered, so its advertisement
        // reaches a running scan.
        awaitUi("the scan of the service MainNav started") { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        // the monitor sends its two readings as soon as the app turns indications on; MainNav stops
        // the service once the monitor is connected, and the readings still come through
        val taken = 1_714_550_400_000L
        // The second reading is 60_000 ms later, so newest first the list reads 118/76 and then
        // 128/84.
        monitor.stored += listOf(BpMeasurement(taken, 128, 84, 66, false), BpMeasurement(taken + 60_000, 118, 76, 61, true))
        monitor.advertise()
        val pager = mainNav.findViewById<ViewPager2>(R.id.readingViewpager)!!
        // A missing adapter counts as 0 items, so the wait continues until an adapter holds
        // exactly 2 readings.
        awaitUi("two readings on Home") { (pager.adapter?.itemCount ?: 0) == 2 }
        // All three conditions are checked at the same moment: the monitor is connected, the
        // banner is hidden and the host is no longer running.
        assertTrue(monitor.connected && banner() == View.GONE && !host.running)
        assertEquals(listOf("118/76", "128/84"), (pager.adapter as HomeBPMAdapter).moList
            .map { "${it.sys}/${it.dia}" })

        monitor.disconnect()
        awaitUi("the offline banner") { banner() == View.VISIBLE }
        // flatMap counts the values across all of user 1's timeline groups; both readings must
        // still be stored after the disconnect.
        assertEquals(2, runBlocking { TimeLineRepo(App.DB).getTimeLineData(1) }.flatMap { it.timeLineValues }.size)
    }
}
