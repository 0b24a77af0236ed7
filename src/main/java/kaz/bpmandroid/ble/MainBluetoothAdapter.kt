package kaz.bpmandroid.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.ParcelUuid
import android.util.Log
import kaz.bpmandroid.utils.BLEUtils
import java.util.UUID

/**
 * Debug-level log under the BLE_STATE tag, so BLE traces filter together.
 */
fun log(msg: String) = Log.d("BLE_STATE", msg)

/**
 * The phone's side of the link, on Android's Bluetooth LE API: scanning, the GATT connection to
 * one monitor, and its reads and writes. GATT allows one operation at a time, so reads and writes
 * wait in a queue and each starts when the one before has been answered.
 */
@SuppressLint("MissingPermission")
class MainBluetoothAdapter(private val context: Context) {

    /** The GATT events the protocol acts on, alike on every API level. */
    interface GattListener {
        fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int)
        fun onServicesDiscovered(gatt: BluetoothGatt, status: Int)
        fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int)
        fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int)
        fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray)
    }

    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * One link for the whole app: every instance (each service instance makes one) shares the scan,
     * the GATT connection and its queue, so a monitor stays reachable after the service that
     * connected it is stopped.
     */
    private companion object Link {
        var scanCallback: ScanCallback? = null
        var gatt: BluetoothGatt? = null
        var gattListener: GattListener? = null
        val operations = ArrayDeque<(BluetoothGatt) -> Boolean>()
        var operationRunning = false
    }

    fun isEnabled(): Boolean = adapter?.isEnabled == true

    /** Scans for monitors advertising the blood-pressure service; results go to onResult. */
    fun startScan(onResult: (ScanResult) -> Unit) {
        val scanner = adapter?.bluetoothLeScanner ?: return
        stopScan()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                onResult(result)
            }

            override fun onScanFailed(errorCode: Int) {
                log("scan failed $errorCode")
                scanCallback = null
            }
        }
        scanCallback = callback
        val filter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(BLEUtils.UUID_KAZ_BPM_SERVICE)).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(listOf(filter), settings, callback)
    }

    fun stopScan() {
        val callback = scanCallback ?: return
        scanCallback = null
        // With Bluetooth off there is no scanner, and no scan left to stop.
        adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(callback)
    }

    fun isScanRunning(): Boolean = scanCallback != null

    fun bondedDevices(): List<android.bluetooth.BluetoothDevice> =
        adapter?.bondedDevices?.filter { it.type != android.bluetooth.BluetoothDevice.DEVICE_TYPE_CLASSIC }
            ?: emptyList()

    fun isBonded(address: String): Boolean =
        adapter?.getRemoteDevice(address)?.bondState == android.bluetooth.BluetoothDevice.BOND_BONDED

    fun createBond(address: String): Boolean = adapter?.getRemoteDevice(address)?.createBond() == true

    /** BluetoothDevice.removeBond is not public API, so it is reached the usual way, by reflection. */
    fun removeBond(address: String): Boolean {
        val device = adapter?.getRemoteDevice(address) ?: return false
        return device.javaClass.getMethod("removeBond").invoke(device) as Boolean
    }

    /** Opens the GATT connection; the listener gets every callback of it. */
    fun connect(address: String, listener: GattListener) {
        val device = adapter?.getRemoteDevice(address) ?: return
        gattListener = listener
        device.connectGatt(context, false, KtGattCallback(queueCallback) { connectedGatt, _, newState ->
            // The connection may come up before connectGatt returns, so the handle is kept here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = connectedGatt
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized(operations) {
                    operations.clear()
                    operationRunning = false
                }
                connectedGatt.close()
                if (gatt == connectedGatt) gatt = null
            }
        }, android.bluetooth.BluetoothDevice.TRANSPORT_LE)
    }

    fun isConnected(): Boolean = gatt != null

    fun disconnect() {
        gatt?.disconnect()
    }

    fun read(serviceUuid: UUID, charUuid: UUID) = enqueue { gatt ->
        val characteristic = gatt.getService(serviceUuid)?.getCharacteristic(charUuid)
        val started = characteristic != null && gatt.readCharacteristic(characteristic)
        if (!started) {
            log("read $charUuid not started")
            characteristic?.let { gattListener?.onCharacteristicRead(gatt, it, ByteArray(0), BluetoothGatt.GATT_FAILURE) }
        }
        started
    }

    fun write(serviceUuid: UUID, charUuid: UUID, data: ByteArray) = enqueue { gatt ->
        val characteristic = gatt.getService(serviceUuid)?.getCharacteristic(charUuid)
        val started = characteristic != null && if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) ==
                    BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            characteristic.setValue(data) && gatt.writeCharacteristic(characteristic)
        }
        if (!started) {
            log("write $charUuid not started")
            characteristic?.let { gattListener?.onCharacteristicWrite(gatt, it, BluetoothGatt.GATT_FAILURE) }
        }
        started
    }

    /** Turns on indications of a characteristic (its CCCD written with ENABLE_INDICATION_VALUE). */
    fun enableIndications(serviceUuid: UUID, charUuid: UUID) = enqueue { gatt ->
        val characteristic = gatt.getService(serviceUuid)?.getCharacteristic(charUuid)
        val descriptor = characteristic?.getDescriptor(BLEUtils.CCCD)
        val value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        val started = descriptor != null && gatt.setCharacteristicNotification(characteristic, true) &&
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS
                } else {
                    @Suppress("DEPRECATION")
                    descriptor.setValue(value) && gatt.writeDescriptor(descriptor)
                }
        if (!started) log("indications of $charUuid not turned on")
        started
    }

    fun randomUUID(): UUID = UUID.randomUUID()

    /** The 32-bit pairing hash the app writes into a monitor's user slot, made from a UUID. */
    fun getBPMHash(uuid: UUID): Long =
        (uuid.mostSignificantBits xor uuid.leastSignificantBits).let { it xor (it ushr 32) } and 0xFFFFFFFFL

    private fun enqueue(operation: (BluetoothGatt) -> Boolean) {
        synchronized(operations) { operations.addLast(operation) }
        runNext()
    }

    private fun runNext() {
        val operation = synchronized(operations) {
            if (operationRunning || operations.isEmpty()) return
            operationRunning = true
            operations.removeFirst()
        }
        val current = gatt
        if (current == null || !operation(current)) operationDone()
    }

    private fun operationDone() {
        synchronized(operations) { operationRunning = false }
        runNext()
    }

    /** Passes every callback on and starts the next queued operation once one is answered. */
    private val queueCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            gattListener?.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            gattListener?.onServicesDiscovered(gatt, status)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic,
                                          value: ByteArray, status: Int) {
            gattListener?.onCharacteristicRead(gatt, characteristic, value, status)
            operationDone()
        }

        @Deprecated("Below API 33")
        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            @Suppress("DEPRECATION")
            if (gatt != null && characteristic != null) onCharacteristicRead(gatt, characteristic, characteristic.value ?: ByteArray(0), status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            gattListener?.onCharacteristicWrite(gatt, characteristic, status)
            operationDone()
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            log("descriptor ${descriptor?.uuid} written: status $status")
            operationDone()
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            gattListener?.onCharacteristicChanged(gatt, characteristic, value)
        }

        @Deprecated("Below API 33")
        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            @Suppress("DEPRECATION")
            if (gatt != null && characteristic != null) onCharacteristicChanged(gatt, characteristic, characteristic.value ?: ByteArray(0))
        }
    }
}
