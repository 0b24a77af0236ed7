/*
 * Fakes a blood-pressure monitor for Robolectric tests by hooking the shadowed BluetoothDevice.
 * When the app connects, acceptConnection takes the app's GattCallback and puts a wrapper in its
 * place: discovery, reads and descriptor writes pass straight through, while characteristic writes
 * are first checked and recorded here. Tests act for the device through advertise,
 * sendMeasurements and disconnect, and read back the recorded state. Pairing state lives in
 * slotHashes and pairable, which advertise packs into each advertisement, so an advertisement sent
 * after a pairing write shows the slot taken.
 */
package kaz.bpmandroid.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.utils.BLEUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.Calendar
import java.util.UUID

/**
 * A stand-in for a real blood-pressure monitor, played through Robolectric's Bluetooth shadows
 * (which are test-scope, hence this place). It advertises the blood-pressure service with its
 * model and serial number, accepts the GATT connection and the pairing write into an open user
 * slot (and then counts as bonded), keeps the time and user name the app writes, answers the
 * Device Information reads, sends the measurements it is given as indications (its stored ones as
 * soon as the app turns indications on), and disconnects.
 */
class StandInMonitor(
    val address: String = "C0:FF:EE:00:72:00",
    val model: Int = BLEUtils.deviceModel7200,
    val serialNumber: String = "SN7200-0042",
    val firmware: String = "2.1.0",
) {
    /** The hashes held by user slots 0 and 1 (0 = empty); a slot takes a hash while it is pairable. */
    val slotHashes = longArrayOf(0, 0)
    /**
     * Slot 0 starts open to pairing and slot 1 closed; a successful pairing closes its slot, and
     * nothing in this class reopens one.
     */
    val pairable = booleanArrayOf(true, false)
    /**
     * Raw bytes of the last write to the time and user-name characteristics; each stays null until
     * the app writes it.
     */
    var timeWritten: ByteArray? = null
    var userNameWritten: ByteArray? = null
    /** Measurements taken while no app was connected: sent as soon as the app turns indications on. */
    val stored = ArrayList<BpMeasurement>()
    /**
     * True only while a connection is held and its shadow reports connected; disconnect clears
     * gatt, so this reads false afterwards.
     */
    val connected get() = gatt?.let { shadowOf(it).isConnected } == true

    private val adapter: BluetoothAdapter = (RuntimeEnvironment.getApplication()
        .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private var gatt: BluetoothGatt? = null
    /**
     * Indications go straight to this callback, not through the wrapper.
     */
    private var appCallback: BluetoothGattCallback? = null

    private val bpService = BluetoothGattService(BLEUtils.UUID_KAZ_BPM_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    /**
     * The CCCD descriptor is the one the app writes to turn indications on, and that write is what
     * releases stored readings.
     */
    private val measurement = characteristic(BLEUtils.BPM_MEASUREMENT_CHAR, BluetoothGattCharacteristic.PROPERTY_INDICATE).also {
        it.addDescriptor(BluetoothGattDescriptor(BLEUtils.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        bpService.addCharacteristic(it)
    }
    private val infoService = BluetoothGattService(BLEUtils.DEVICE_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)

    init {
        for (uuid in listOf(BLEUtils.BPM_SET_TIME_CHAR, BLEUtils.BPM_USER_NAME_CHAR, BLEUtils.BPM_PAIRING_CHAR)) {
            bpService.addCharacteristic(characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE))
        }
        for ((uuid, text) in listOf(BLEUtils.SERIAL_NUMBER_CHAR to serialNumber, BLEUtils.FIRMWARE_CHAR to firmware,
                BLEUtils.MODEL_NUMBER_CHAR to model.toString())) {
            infoService.addCharacteristic(characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ).also {
                @Suppress("DEPRECATION") it.value = text.toByteArray()
            })
        }
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE)
        // Each connectGatt to this device is routed to acceptConnection with the new
        // BluetoothGatt.
        shadowOf(device).setGattConnectionInterceptor { newGatt -> acceptConnection(newGatt) }
    }

    /** One advertisement, to the scans running now. */
    fun advertise() {
        // Bit 0 marks slot 0 open and bit 1 marks slot 1 open: pairable = [true, false] gives 1,
        // and both open gives 3.
        val flags = (if (pairable[0]) 1 else 0) or (if (pairable[1]) 2 else 0)
        // Model low byte first, the flag byte, each slot's hash as four bytes, then the serial in
        // ASCII; the default 11-character serial makes 2 + 1 + 8 + 11 = 22 bytes.
        val manufacturer = byteArrayOf((model and 0xFF).toByte(), (model shr 8).toByte(), flags.toByte()) +
                le32(slotHashes[0]) + le32(slotHashes[1]) + serialNumber.toByteArray(Charsets.US_ASCII)
        // The last length byte counts its type byte, the two bytes after it and the payload, so
        // the default serial gives 22 + 3 = 25.
        val bytes = byteArrayOf(2, 0x01, 0x06, 3, 0x03, 0x10, 0x18, (manufacturer.size + 3).toByte(), 0xFF.toByte(),
            0xFF.toByte(), 0xFF.toByte()) + manufacturer
        val result = ScanResult(device, ScanRecord.parseFromBytes(bytes), -50, System.nanoTime())
        // Only scans registered at this moment receive it; with no scan running, the advertisement
        // is lost.
        for (callback in shadowOf(adapter.bluetoothLeScanner).scanCallbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
        }
    }

    /** Sends each measurement as a Blood Pressure Measurement indication (mmHg, time stamp, pulse, status). */
    fun sendMeasurements(vararg readings: BpMeasurement) {
        // Without a connection the readings are dropped, not queued into stored.
        val gatt = gatt ?: return
        for (reading in readings) {
            // Fields come from the default time zone; Calendar months are 0-based, so one is added
            // below.
            val time = Calendar.getInstance().apply { timeInMillis = reading.date }
            val year = time.get(Calendar.YEAR)
            // Flag byte, then systolic, diastolic and a zero third value, a seven-byte time stamp
            // with the year low byte first, the pulse, and two status bytes with 0x04 set for an
            // irregular pulse.
            val value = byteArrayOf(0x16) + sfloat(reading.systolic) + sfloat(reading.diastolic) + sfloat(0) +
                    byteArrayOf((year and 0xFF).toByte(), (year shr 8).toByte(), (time.get(Calendar.MONTH) + 1).toByte(),
                        time.get(Calendar.DAY_OF_MONTH).toByte(), time.get(Calendar.HOUR_OF_DAY).toByte(),
                        time.get(Calendar.MINUTE).toByte(), time.get(Calendar.SECOND).toByte()) +
                    sfloat(reading.pulse) + byteArrayOf(if (reading.irregularPulse) 0x04 else 0, 0)
            appCallback?.onCharacteristicChanged(gatt, measurement, value)
        }
    }

    fun disconnect() {
        gatt?.let { shadowOf(it).notifyDisconnection(address) }
        gatt = null
    }

    private fun acceptConnection(newGatt: BluetoothGatt) {
        val shadow: ShadowBluetoothGatt = shadowOf(newGatt)
        val app = shadow.gattCallback
        appCallback = app
        gatt = newGatt
        // The wrapper is installed before notifyConnection below, so every callback on this
        // connection passes through it.
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

            override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                app.onCharacteristicRead(gatt, c, value, status)

            override fun onDescriptorWrite(gatt: BluetoothGatt?, d: BluetoothGattDescriptor?, status: Int) {
                app.onDescriptorWrite(gatt, d, status)
                // The app hears its descriptor write first; then any CCCD write, whatever its
                // value, sends the stored readings and clears them, so each goes out once.
                if (d?.uuid == BLEUtils.CCCD) sendMeasurements(*stored.toTypedArray()).also { stored.clear() }
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt?, c: BluetoothGattCharacteristic, status: Int) {
                @Suppress("DEPRECATION") val value = c.value
                val accepted = when (c.uuid) {
                    // The first byte picks the slot and a 32-bit hash follows from offset 1; pair
                    // decides the status.
                    BLEUtils.BPM_PAIRING_CHAR -> pair(value[0].toInt(), BLEUtils.uint32(value, 1))
                    BLEUtils.BPM_SET_TIME_CHAR -> true.also { timeWritten = value }
                    BLEUtils.BPM_USER_NAME_CHAR -> true.also { userNameWritten = value }
                    else -> false
                }
                app.onCharacteristicWrite(gatt, c, if (accepted) BluetoothGatt.GATT_SUCCESS else BluetoothGatt.GATT_FAILURE)
            }
        })
        shadow.addDiscoverableService(bpService)
        shadow.addDiscoverableService(infoService)
        shadow.allowCharacteristicNotification(measurement)
        // This comes last, so the services and the measurement's indication are ready when the app
        // reacts to the connection.
        shadow.notifyConnection(address)
    }

    /** A slot takes a hash while pairable, or keeps answering to the hash it holds; 0 empties it. */
    private fun pair(slot: Int, hash: Long): Boolean {
        if (slot !in 0..1) return false
        // Hash 0 empties the slot and succeeds without touching pairable or the bond.
        if (hash == 0L) return true.also { slotHashes[slot] = 0 }
        // With slot 0 open, hash 5 is taken and the slot closes; writing 5 again succeeds, but
        // writing 6 then fails.
        if (slotHashes[slot] != hash && !pairable[slot]) return false
        slotHashes[slot] = hash
        pairable[slot] = false
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // Replaces the bonded set with this device alone.
        shadowOf(adapter).setBondedDevices(setOf(device))
        return true
    }

    private fun characteristic(uuid: UUID, properties: Int) = BluetoothGattCharacteristic(uuid, properties,
        BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)

    /**
     * Keeps the low 12 bits: 120 gives 0x78 0x00, 300 gives 0x2C 0x01, and 4096 wraps to 0x00
     * 0x00.
     */
    private fun sfloat(value: Int) = byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0x0F).toByte())

    /**
     * Low 32 bits, lowest byte first: 0x12345678 gives 78 56 34 12.
     */
    private fun le32(value: Long) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())
}
