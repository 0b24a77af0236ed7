/*
 * Runs BleOperationService under Robolectric against a StandInMonitor and checks what the service
 * publishes on DeviceConnectionBus and what it stores in App.DB. setUp grants the Bluetooth
 * permissions, enables the shadow adapter, shortens BLEUtils timing and collects every bus status
 * into statuses. pairedMonitor inserts a user, starts the service as pairing does, has the monitor
 * advertise, waits for CONNECTED and returns the single stored device. The tests then check the
 * stored device, the values written to the monitor, the stored readings, the disconnection and the
 * NOT_FOUND case. tearDown disconnects the monitor before it disposes the subscription and
 * destroys the service.
 */
package kaz.bpmandroid.util.service

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import io.reactivex.rxjava3.disposables.Disposable
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.User
import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.standin.StandInMonitor
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService.DEVICE_CONNECTIVITY_STATUS
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class BleOperationServiceTest {
    /**
     * The bus callback appends here while await polls on the test thread, so a copy-on-write list
     * lets the poll and the failure message iterate without a ConcurrentModificationException.
     */
    private val statuses = CopyOnWriteArrayList<DEVICE_CONNECTIVITY_STATUS>()
    private lateinit var subscription: Disposable
    /**
     * These stay null in tests that never start a service or monitor
     * (reportsNotFoundWithNoMonitorInRange has no monitor), so tearDown uses safe calls.
     */
    private var service: ServiceController<BleOperationService>? = null
    private var monitor: StandInMonitor? = null

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Short delays and a 300 ms scan timeout keep each await well inside its 10 s limit, while
        // the 60 000 ms retry delay is longer than any one await.
        BLEUtils.commonDelay = 50
        BLEUtils.scanTimeout = 300
        BLEUtils.retryDelayTimeout = 60_000
        // BLEUtils state lives outside the test instance, so peripherals found in an earlier test
        // would otherwise still be listed.
        BLEUtils.peripheralsDiscovered.clear()
        // Subscribing before any test starts the service means statuses sent during startup reach
        // the list.
        subscription = DeviceConnectionBus.subject.subscribe { statuses += it }
    }

    @After
    fun tearDown() {
        // the link outlives the service: a monitor left connected would hold it for the next test
        monitor?.disconnect()
        subscription.dispose()
        service?.destroy()
    }

    /** As DevicePairingActivity starts it. */
    private fun startService() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BleOperationService::class.java)
            .putExtra(Constants.IS_FROM_PAIRING, true)
        // create() then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1.
        service = Robolectric.buildService(BleOperationService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Polls every 20 ms for up to 10 000 ms; on timeout the failure message lists every status
     * seen so far.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what; bus: $statuses", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun pairedMonitor(): Pair<StandInMonitor, Device> {
        // The user must be in the database before the service starts.
        runBlocking {
            UserDBTableRepo(App.DB).insertUser(User(null, 1, "Ann", null, null, null, null, null, null, "Lee", null,
                null, null, 0, null, null, null, null, 1, 48, 2))
        }
        val monitor = StandInMonitor().also { monitor = it }
        startService()
        monitor.advertise()
        await("CONNECTED") { DEVICE_CONNECTIVITY_STATUS.CONNECTED in statuses }
        // single() fails the test if zero or several devices are stored under 1.
        return monitor to runBlocking { DeviceRepo(App.DB).fetchAllDevice(1) }.single()
    }

    @Test
    fun pairsTheMonitorSetsItsClockAndNameAndStoresItsReadings() {
        val (monitor, device) = pairedMonitor()
        // connectionStatus is 1 while connected; reportsTheDisconnection expects 0 after the link
        // drops.
        assertEquals(listOf("SN7200-0042", "2.1.0", 7200L, 1L),
            listOf(device.serialNumber, device.firmwareVersion, device.deviceType, device.connectionStatus))
        assertEquals(monitor.slotHashes[0], device.pairingHash)
        await("time and name") { monitor.timeWritten != null && monitor.userNameWritten != null }
        // The name is read from offset 2 of the written bytes for 3 bytes, the length of "Ann";
        // the first two bytes are not checked.
        assertEquals("Ann", String(monitor.userNameWritten!!, 2, 3))

        // Epoch milliseconds; the second reading is taken 60 000 ms (one minute) later.
        val taken = 1_714_550_400_000L
        monitor.sendMeasurements(BpMeasurement(taken, 128, 84, 66, false), BpMeasurement(taken + 60_000, 118, 76, 61, true))
        await("ON_READING") { DEVICE_CONNECTIVITY_STATUS.ON_READING in statuses }
        val stored = runBlocking { TimeLineRepo(App.DB).getTimeLineData(1) }.flatMap { it.timeLineValues }
            .map { "${it.measurementData!!.sys}/${it.measurementData!!.dia} ${it.measurementData!!.pulse} at ${it.creationTime}" }
        // Sorting makes the check independent of the order the readings were stored in; "118/…"
        // sorts before "128/…".
        assertEquals(listOf("118/76 61 at ${taken + 60_000}", "128/84 66 at $taken"), stored.sorted())
    }

    @Test
    fun reportsTheDisconnection() {
        val (monitor, _) = pairedMonitor()
        monitor.disconnect()
        await("DISCONNECTED") { DEVICE_CONNECTIVITY_STATUS.DISCONNECTED in statuses }
        assertEquals(0L, runBlocking { DeviceRepo(App.DB).fetchAllDevice(1) }.single().connectionStatus)
    }

    @Test
    fun reportsNotFoundWithNoMonitorInRange() {
        // No monitor advertises, so the 300 ms scan finds nothing.
        startService()
        await("NOT_FOUND") { DEVICE_CONNECTIVITY_STATUS.NOT_FOUND in statuses }
    }
}
