package kaz.bpmandroid.base

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.ble.MainBluetoothAdapter
import kaz.bpmandroid.ble.log
import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.model.DeviceInfo
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The monitor protocol over MainBluetoothAdapter. One monitor at a time goes through:
 * scan → onAdvertisementFound → onDevicePairable → DeviceFound → afterDeviceDBReleatedOperations
 * (connect) → onReadyForPair → pairDevice (the hash is written to the user slot) → onConnect and
 * onSetTime → the Device Information is read → sendDeviceInfo → measurement indications →
 * onGetReadings → onDisconnect.
 *
 * The advertisement's manufacturer data (id BLEUtils.MANUFACTURER_ID) is this app's layout: model
 * (uint16 LE), flags (bit 0: user slot 0 pairable, bit 1: slot 1 pairable), the hashes held by
 * slots 0 and 1 (uint32 LE each, 0 = empty), then the serial number in ASCII. The pairing write
 * is the slot (uint8) and the hash (uint32 LE); a zero hash empties the slot.
 */
class BluetoothManager(private val bluetoothinterface: MainBluetoothAdapter) {

    private var retryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var scanTimeoutJob: Job? = null

    /**
     * The connection, one for the whole app like MainBluetoothAdapter's link: it outlives the
     * service instance that made it (MainNavActivity stops the service once the monitor is
     * connected), the readings it collects are still delivered, and the service registered last
     * hears of it. Each service instance makes its own BluetoothManager.
     */
    private companion object Connection {
        var connectListener: IBleConnectDisconnectListener? = null
        var readListener: IBleReadDataListener? = null

        /** Delivers the readings; cancelRetryScope leaves it running. */
        val readingsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        var readingsJob: Job? = null

        /** The monitor being connected; other advertisements are ignored meanwhile. */
        @Volatile
        var activeDevice: BluetoothDevice? = null
        var activeInfo = DeviceInfo()
        var paired = false
        var connectAttempts = 0
        val pendingInfoReads = mutableSetOf<UUID>()
        val readings = ArrayList<BpMeasurement>()
    }

    fun registerConnectDisconnectListener(listener: IBleConnectDisconnectListener) {
        connectListener = listener
    }

    fun registerReadingListener(listener: IBleReadDataListener) {
        readListener = listener
    }

    /** Scans for monitors; onNoDeviceFound follows when none is taken within BLEUtils.scanTimeout. */
    fun scanAndConnect() {
        if (!bluetoothinterface.isEnabled()) {
            connectListener?.blePowerOff()
            return
        }
        try {
            bluetoothinterface.startScan { onScanResult(it) }
        } catch (e: SecurityException) {
            connectListener?.bleUnauthorise()
            return
        }
        scanTimeoutJob?.cancel()
        scanTimeoutJob = retryScope.launch {
            // Taking a monitor cancels this wait, so none was taken by this scan.
            delay(BLEUtils.scanTimeout)
            bluetoothinterface.stopScan()
            connectListener?.onNoDeviceFound()
        }
    }

    fun stopScan() {
        scanTimeoutJob?.cancel()
        bluetoothinterface.stopScan()
    }

    /** Drops every pending wait of this instance: the scan timeout, connection and unpair retries. */
    fun cancelRetryScope() {
        retryScope.coroutineContext.cancelChildren()
    }

    fun findBoundedDevice(): ArrayList<BluetoothDevice> = try {
        ArrayList(bluetoothinterface.bondedDevices().map { BluetoothDevice(it.address, it.name) })
    } catch (e: SecurityException) {
        connectListener?.bleUnauthorise()
        ArrayList()
    }

    /** Empties the user slot on the monitor when it is connected, then removes the bond, retried up to 3 times. */
    fun unPairDevice(userNumber: Int, device: BluetoothDevice, attempt: Int) {
        if (attempt == 0 && activeDevice?.id == device.id && paired) {
            bluetoothinterface.write(BLEUtils.UUID_KAZ_BPM_SERVICE, BLEUtils.BPM_PAIRING_CHAR, pairingValue(userNumber, 0))
        }
        val removed = try {
            bluetoothinterface.removeBond(device.id)
        } catch (e: Exception) {
            log("removeBond failed: $e")
            false
        }
        if (!removed && attempt < 3) {
            retryScope.launch {
                delay(BLEUtils.commonDelay)
                unPairDevice(userNumber, device, attempt + 1)
            }
        }
    }

    fun writeDataToDevice(parsedDevice: BluetoothDevice, serviceUUID: UUID, charUUID: UUID, data: ByteArray) {
        if (activeDevice?.id != parsedDevice.id || !bluetoothinterface.isConnected()) {
            log("write to ${parsedDevice.id} dropped: not connected")
            return
        }
        bluetoothinterface.write(serviceUUID, charUUID, data)
    }

    /** Answer to onAdvertisementFound: a pairable monitor stops the scan and is reported by DeviceFound. */
    fun onDevicePairable(pairable: Boolean, device: BluetoothDevice) {
        if (!pairable) return
        synchronized(Connection) {
            if (activeDevice != null) return
            activeDevice = device
        }
        stopScan()
        connectListener?.DeviceFound(device)
    }

    /** Answer to DeviceFound, once the stored data of the device is applied: connects to it. */
    fun afterDeviceDBReleatedOperations(device: BluetoothDevice) {
        activeInfo = (BLEUtils.peripheralsDiscovered[device.id] ?: DeviceInfo(macAddress = device.id)).copy()
        paired = false
        connectAttempts = 0
        connect(device)
    }

    /** Answer to onReadyForPair: writes the hash into the monitor's user slot. */
    fun pairDevice(device: BluetoothDevice, hash: Long) {
        val known = activeInfo.userId?.takeIf { it in 0..1 }
        val slot = known ?: if (!activeInfo.user0Pairable && activeInfo.user1Pairable) 1 else 0
        activeInfo.pairingHash = hash
        activeInfo.userId = slot
        bluetoothinterface.write(BLEUtils.UUID_KAZ_BPM_SERVICE, BLEUtils.BPM_PAIRING_CHAR, pairingValue(slot, hash))
    }

    private fun pairingValue(slot: Int, hash: Long) = byteArrayOf(
        slot.toByte(), hash.toByte(), (hash shr 8).toByte(), (hash shr 16).toByte(), (hash shr 24).toByte())

    private fun connect(device: BluetoothDevice) {
        connectAttempts++
        try {
            bluetoothinterface.connect(device.id, gattCallback)
        } catch (e: SecurityException) {
            activeDevice = null
            connectListener?.bleUnauthorise()
        }
    }

    private fun onScanResult(result: ScanResult) {
        if (activeDevice != null) return
        val info = parseAdvertisement(result) ?: return
        val selected = BLEUtils.msSelectedDeviceTypeID
        if (selected != BLEUtils.deviceModelUnknown && info.deviceModel != selected) return
        val device = BluetoothDevice(result.device.address, result.scanRecord?.deviceName)
        // A known slot found earlier (from the stored hash) is kept.
        info.userId = BLEUtils.peripheralsDiscovered[device.id]?.userId
        BLEUtils.peripheralsDiscovered[device.id] = info
        connectListener?.onAdvertisementFound(device)
    }

    private fun parseAdvertisement(result: ScanResult): DeviceInfo? {
        val data = result.scanRecord?.getManufacturerSpecificData(BLEUtils.MANUFACTURER_ID) ?: return null
        if (data.size < 11) return null
        val model = BLEUtils.uint16(data, 0)
        val flags = data[2].toInt()
        return DeviceInfo(
            macAddress = result.device.address,
            deviceName = modelName(model) ?: result.scanRecord?.deviceName,
            deviceModel = model,
            serialNumber = String(data, 11, data.size - 11, Charsets.US_ASCII),
            user0Pairable = flags and 0x01 != 0,
            user1Pairable = flags and 0x02 != 0,
            user1Hash = BLEUtils.uint32(data, 3).takeIf { it != 0L },
            user2Hash = BLEUtils.uint32(data, 7).takeIf { it != 0L },
        )
    }

    private fun modelName(model: Int) = when (model) {
        BLEUtils.deviceModel4500 -> BLEUtils.iCheck74500
        BLEUtils.deviceModel6350 -> BLEUtils.exactFit6350
        BLEUtils.deviceModel7200 -> BLEUtils.activeScan7200
        else -> null
    }

    private fun onPaired(device: BluetoothDevice) {
        paired = true
        val slot = activeInfo.userId ?: 0
        if (slot == 0) activeInfo.user1Hash = activeInfo.pairingHash else activeInfo.user2Hash = activeInfo.pairingHash
        BLEUtils.moUserNumber = slot
        BLEUtils.peripheralsDiscovered[device.id] = activeInfo.copy()
        if (!bluetoothinterface.isBonded(device.id)) bluetoothinterface.createBond(device.id)
        connectListener?.onConnect(device)
        readListener?.onSetTime(device)
        synchronized(pendingInfoReads) {
            pendingInfoReads.clear()
            pendingInfoReads += listOf(BLEUtils.SERIAL_NUMBER_CHAR, BLEUtils.FIRMWARE_CHAR, BLEUtils.MODEL_NUMBER_CHAR)
        }
        for (characteristic in listOf(BLEUtils.SERIAL_NUMBER_CHAR, BLEUtils.FIRMWARE_CHAR, BLEUtils.MODEL_NUMBER_CHAR)) {
            bluetoothinterface.read(BLEUtils.DEVICE_INFO_SERVICE, characteristic)
        }
    }

    private fun onInfoRead(device: BluetoothDevice, uuid: UUID, value: ByteArray, ok: Boolean) {
        val text = if (ok) String(value, Charsets.UTF_8).trim() else null
        when (uuid) {
            BLEUtils.SERIAL_NUMBER_CHAR -> text?.let { activeInfo.serialNumber = it }
            BLEUtils.FIRMWARE_CHAR -> activeInfo.firmwareVersion = text
            BLEUtils.MODEL_NUMBER_CHAR -> text?.toIntOrNull()?.let { activeInfo.deviceModel = it }
        }
        val done = synchronized(pendingInfoReads) { pendingInfoReads.remove(uuid) && pendingInfoReads.isEmpty() }
        if (done) {
            readListener?.sendDeviceInfo(activeInfo.copy(), device)
            bluetoothinterface.enableIndications(BLEUtils.UUID_KAZ_BPM_SERVICE, BLEUtils.BPM_MEASUREMENT_CHAR)
        }
    }

    private fun onMeasurement(device: BluetoothDevice, value: ByteArray) {
        val measurement = BLEUtils.parseBpMeasurement(value) ?: return
        synchronized(readings) { readings += measurement }
        readListener?.onMeasurement()
        // The transfer is over when no further measurement comes within commonDelay.
        readingsJob?.cancel()
        readingsJob = readingsScope.launch {
            delay(BLEUtils.commonDelay)
            deliverReadings(device)
        }
    }

    private fun deliverReadings(device: BluetoothDevice) {
        val list = synchronized(readings) { ArrayList(readings).also { readings.clear() } }
        if (list.isNotEmpty()) readListener?.onGetReadings(list, device)
    }

    private fun onDisconnected(device: BluetoothDevice, status: Int) {
        if (!paired && status != BluetoothGatt.GATT_SUCCESS && connectAttempts < 3) {
            retryScope.launch {
                delay(BLEUtils.commonDelay)
                connect(device)
            }
            return
        }
        readingsJob?.cancel()
        deliverReadings(device)
        activeDevice = null
        paired = false
        if (status != BluetoothGatt.GATT_SUCCESS) connectListener?.BleExceptions()
        connectListener?.onDisconnect()
    }

    private val gattCallback = object : MainBluetoothAdapter.GattListener {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val device = activeDevice ?: return
            log("connection ${device.id}: state $newState status $status")
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> if (!gatt.discoverServices()) gatt.disconnect()
                BluetoothProfile.STATE_DISCONNECTED -> onDisconnected(device, status)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val device = activeDevice ?: return
            if (status == BluetoothGatt.GATT_SUCCESS) connectListener?.onReadyForPair(device) else gatt.disconnect()
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            val device = activeDevice ?: return
            if (characteristic?.uuid != BLEUtils.BPM_PAIRING_CHAR || paired) return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onPaired(device)
            } else {
                // The monitor refused the hash: no slot is open for it.
                connectListener?.BleExceptions()
                gatt?.disconnect()
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic,
                                          value: ByteArray, status: Int) {
            val device = activeDevice ?: return
            onInfoRead(device, characteristic.uuid, value, status == BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            val device = activeDevice ?: return
            if (characteristic.uuid == BLEUtils.BPM_MEASUREMENT_CHAR) onMeasurement(device, value)
        }
    }
}
