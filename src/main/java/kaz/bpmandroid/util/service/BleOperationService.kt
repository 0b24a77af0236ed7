/*
 * Runs as a started and bound Android service that drives Bluetooth work for blood-pressure
 * monitors. It registers itself as the connect/disconnect and reading listener on a
 * BluetoothManager that wraps a MainBluetoothAdapter, then reconnects bonded devices and scans.
 * Callbacks from the manager move the flow forward: a found device is matched against stored
 * Device rows by MAC address to set the user number and device type, a connection writes the user
 * name to the monitor, and received readings become timeline master and reading rows. Status
 * changes go to DeviceConnectionBus.subject, and loCoroutineScope holds the pending retry, which
 * is cancelled and replaced before each new one.
 */
package kaz.bpmandroid.util.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.format.DateFormat
import android.util.Log

import com.google.gson.Gson

import java.util.Calendar

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.application.App
import kaz.bpmandroid.base.BluetoothManager
import kaz.bpmandroid.base.IBleConnectDisconnectListener
import kaz.bpmandroid.base.IBleReadDataListener
import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.ble.MainBluetoothAdapter
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.model.DeviceInfo
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.preference.constants.Constants.Companion.ISBANEROPEN
import kaz.bpmandroid.utils.BLEUtils
import kaz.bpmandroid.utils.BLEUtils.Companion.BPM_SET_TIME_CHAR
import kaz.bpmandroid.utils.BLEUtils.Companion.BPM_USER_NAME_CHAR
import kaz.bpmandroid.utils.BLEUtils.DEVICE_TYPE
import kaz.bpmandroid.utils.BLEUtils.Companion.UUID_KAZ_BPM_SERVICE
import kaz.bpmandroid.utils.BLEUtils.Companion.commonDelay
import kaz.bpmandroid.utils.BLEUtils.Companion.deviceModel4500
import kaz.bpmandroid.utils.BLEUtils.Companion.deviceModel6350
import kaz.bpmandroid.utils.BLEUtils.Companion.deviceModel7200
import kaz.bpmandroid.utils.BLEUtils.Companion.deviceModelUnknown
import kaz.bpmandroid.utils.BLEUtils.Companion.msSelectedDeviceType
import kaz.bpmandroid.utils.BLEUtils.Companion.peripheralsDiscovered
import kaz.bpmandroid.utils.BLEUtils.Companion.retryDelayTimeout
import kaz.bpmandroid.utils.BLEUtils.Companion.setTime
import kaz.bpmandroid.utils.BLEUtils.Companion.setUserName
import kaz.bpmandroid.utils.Constants.Companion.MEASUREMENT
import kaz.bpmandroid.utils.DateTimeKtx.Companion.getSessions

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class BleOperationService : Service(), IBleConnectDisconnectListener, IBleReadDataListener {

    /**
     * Set through setCallbacks, which a bound client reaches through LocalBinder.service.
     */
    private var serviceCallbacks: BleServiceCallBack? = null
    var TAG: String = "BleOperationService"
    /**
     * The adapter is built from the application context when the service object is created, and
     * the manager below delegates to this same instance, so onDestroy stops scanning at both
     * levels.
     */
    var mainBluetoothAdapter = MainBluetoothAdapter(App.applicationContext())
    var moBleManager = BluetoothManager(bluetoothinterface = mainBluetoothAdapter)
    /**
     * Holds only the delayed rescan or retry job. After cancel() it is replaced with a new scope,
     * because a cancelled scope cannot run newly launched coroutines.
     */
    var loCoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The last batch from onGetReadings, in reversed order; the public insertHistoryReadingData
     * overload stores a copy of it.
     */
    var loReadData = ArrayList<BpMeasurement>()
    /**
     * Fixed user key 1, used for device lookups by MAC address and for the connected-device count.
     */
    internal val moUserId: Long = 1

    /**
     * Values published on DeviceConnectionBus.subject. SHOW_PROGRESS and HIDE_PROGRESS bracket the
     * storing of readings, and ON_READING follows once storing has finished.
     */
    enum class DEVICE_CONNECTIVITY_STATUS {
        CONNECTED,
        DISCONNECTED,
        NOT_FOUND,
        BLE_EXCEPTION,
        SHOW_PROGRESS,
        HIDE_PROGRESS,
        ON_READING,
    }

    val loDB = App.DB
    internal val loDeviceRepo = DeviceRepo(loDB)

    var isRunningService = false

    override fun onCreate() {
        super.onCreate()
        Log.e(TAG, "OnCreate")
    }

    /**
     * True means the pairing flow: scanning goes straight to scanAndConnect, DeviceFound skips the
     * database lookup, and onNoDeviceFound publishes NOT_FOUND without retrying.
     */
    var mbIsFromPairing = false

    /**
     * Listeners are registered before any reconnect or scan starts. Bonded devices are reconnected
     * only when Bluetooth is on and permission is granted. A system restart of a sticky service
     * passes a null intent, so the pairing flag then keeps its current value.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {

        Log.e(TAG, "onStartCommand")
        isRunningService = true
        moBleManager.registerConnectDisconnectListener(this)
        moBleManager.registerReadingListener(this)

        if (Constants.isBluetoothEnabled(App.applicationContext())) {
            if (Constants.checkBluetoothPermissionGranted(this))
                findBoundDevices()
        }

        if (intent != null) {
            mbIsFromPairing = intent.getBooleanExtra(Constants.IS_FROM_PAIRING, false)
        }

        // Any scan that is still running is stopped before doScanAndConnect starts the next one.
        moBleManager.stopScan()

        doScanAndConnect()
        return START_STICKY
    }

    /**
     * Both branches write user slot 0; only ICHECK_7 sets the write flag to true.
     */
    override fun onConnect(device: BluetoothDevice) {
        Log.e(TAG, "onConnect" + device)
        if (msSelectedDeviceType == DEVICE_TYPE.ICHECK_7) {
            displayUserNameOnDevice(device, 0, true)
        } else {
            displayUserNameOnDevice(device, 0, false)
        }
    }

    /**
     * Reads the user with id 1 and uses that user's first name, or an empty string if there is no
     * such row. setUserName encodes the name, slot and flag, and the bytes go to the user-name
     * characteristic of the KAZ BPM service.
     */
    private fun displayUserNameOnDevice(
        device: BluetoothDevice,
        loUSerId: Int,
        lbWrite: Boolean,
    ) {
        println("displayUserNameOnDevice")
        CoroutineScope(Dispatchers.IO).async {
            loDB.let {
                val loByte: ByteArray
                val loUser = UserDBTableRepo(it).getUserFromId(1)
                val loName = if (loUser != null) "${loUser.firstName}" else ""
                loByte = setUserName(loName, loUSerId, lbWrite)
                moBleManager.writeDataToDevice(
                    parsedDevice = device,
                    serviceUUID = UUID_KAZ_BPM_SERVICE,
                    charUUID = BPM_USER_NAME_CHAR,
                    data = loByte,
                )
            }

        }
    }

    override fun onDisconnect() {
        Log.e(TAG, "onDisconnect")
        disconnectAllDevicesFromDB()

    }

    /**
     * Writes the DISCONNECTED value 0 as connection status. The completion handler runs however
     * the update ends. It publishes DISCONNECTED and replaces loCoroutineScope before launching
     * restartScanAfterDelay, so a retry queued earlier through that field cannot also run.
     */
    fun disconnectAllDevicesFromDB() {
        CoroutineScope(Dispatchers.IO).launch {
            loDeviceRepo.updateConnectionStatus(DEVICE_STATES.DISCONNECTED.value)
        }.invokeOnCompletion {
            ISBANEROPEN = true
            DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.DISCONNECTED)
            Log.e(TAG, "BPM :: Running Service :: " + isRunningService)
            loCoroutineScope.cancel()
            loCoroutineScope = CoroutineScope(Dispatchers.IO)
            loCoroutineScope.launch {
                restartScanAfterDelay()
            }

        }
    }

    /**
     * value is the Long stored as a device's connection status: 1 for connected, 0 for
     * disconnected.
     */
    enum class DEVICE_STATES(val value: Long) {
        CONNECTED(1), DISCONNECTED(0);
    }

    /**
     * Works only for devices already in peripheralsDiscovered. loadPairingDevice fills the Ref on
     * an IO thread. After the coroutine completes, PairDeviceFallback gets the same Ref and the
     * completion cause, which is null when loading finished normally.
     */
    override fun onReadyForPair(device: BluetoothDevice) {
        Log.e(TAG, "onReadyForPair")

        val loDeviceInfo = peripheralsDiscovered[device.id]

        loDeviceInfo?.let { loDeviceData ->
            val loUserId = Ref.ObjectRef<List<Device>?>()
            CoroutineScope(Dispatchers.IO).launch {
                loadPairingDevice(loUserId, loDeviceData)
            }.invokeOnCompletion {
                PairDeviceFallback(loUserId, this@BleOperationService, device)(it)
            }
        }

    }


    override fun onMeasurement() {

    }

    /**
     * The cast needs the caller to pass an ArrayList at runtime, and reverse() reorders that list
     * in place. For example, readings r1, r2, r3 are stored as r3, r2, r1. loBatch is a separate
     * copy, so a later change to loReadData does not alter the batch being stored. Storing happens
     * only if at least one connected device is counted for user 1.
     */
    override fun onGetReadings(readingData: List<BpMeasurement>, connectedDevice: BluetoothDevice) {
        Log.e(TAG, "onGetReadings " + Gson().toJson(readingData))
        hideShowProgress(true)
        loReadData.clear()
        loReadData = readingData as ArrayList<BpMeasurement>
        loReadData.reverse()
        val loBatch = ArrayList(loReadData)
        CoroutineScope(Dispatchers.IO).launch {
            val loTotalDeviceOnUser: Long? =
                loDeviceRepo.findConnectedDeviceCount(moUserId)
            if (loTotalDeviceOnUser != null) {
                if (loTotalDeviceOnUser.toInt() >= 1) {
                    insertHistoryReadingData(connectedDevice, loBatch)
                }
            }
        }
    }

    /**
     * Logs the serial number and firmware version, then runs updateDeviceInfo on an IO coroutine.
     */
    override fun sendDeviceInfo(device: DeviceInfo, connectedDevice: BluetoothDevice) {
        Log.e(TAG, "sendDeviceInfo")
        checkAndUpdateDeviceInfo(device, connectedDevice)
    }

    /**
     * Outside pairing, the selected type is reset to unknown so that DeviceFound can derive it
     * again from the database. NOT_FOUND is published only after the delayed doScanAndConnect. In
     * pairing, NOT_FOUND is published at once and no retry is queued.
     */
    override fun onNoDeviceFound() {
        Log.e(TAG, "onNoDeviceFound")
        if (!mbIsFromPairing) {
            Log.e(TAG, "onNoDeviceFound1")
            BLEUtils.msSelectedDeviceType = DEVICE_TYPE.DEVICE_UNKNOWN
            BLEUtils.msSelectedDeviceTypeID = deviceModelUnknown
            loCoroutineScope.cancel()
            loCoroutineScope = CoroutineScope(Dispatchers.IO)
            // Retry the scan after waiting twice the retry timeout
            loCoroutineScope.launch {
                delay(retryDelayTimeout * 2)
                Log.e(TAG, "retryDelayTimeout")
                doScanAndConnect()
                DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.NOT_FOUND)
            }
        } else {
            DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.NOT_FOUND)
        }

    }

    /**
     * Only publishes BLE_EXCEPTION; nothing is reset or retried here.
     */
    override fun BleExceptions() {
        Log.e(TAG, "BleExceptions")
        DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.BLE_EXCEPTION)
    }

    /**
     * The bonded list is read on the calling thread, and the reconnect runs on IO.
     */
    fun findBoundDevices() {
        Log.e(TAG, "findBoundedDevice")
        val loBoundedDevice = moBleManager.findBoundedDevice()
        Log.e(TAG, "ConnectedDeviceSize " + loBoundedDevice.size)
        CoroutineScope(Dispatchers.IO).launch {
            reconnectBoundDevices(loBoundedDevice)
        }
    }


    /**
     * Outside pairing, waits commonDelay and then loads the stored rows for this MAC address and
     * user 1. Each row with a userId copies it into the discovered entry and
     * BLEUtils.moUserNumber, and copies pairingHash (0 when null) into dbPairingHash. If there are
     * several rows, the last one wins: userIds 1 then 2 leave moUserNumber at 2.
     */
    override fun DeviceFound(device: BluetoothDevice) {
        Log.e(TAG, "BPM :: DeviceFound")
        if (!mbIsFromPairing) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(commonDelay)
                val loListDevice = loDeviceRepo.getDeviceDataBasedOnMacAddress(
                    device.id,
                    moUserId,
                )
                Log.e(
                    TAG,
                    "BPM :: DeviceFound :: From Database now count is " + loListDevice.size,
                )
                var loUserNumber1 = 0
                val loDeviceInfo = peripheralsDiscovered[device.id]
                for (iDevice in loListDevice) {
                    Log.e(TAG,
                        "BPM :: DeviceFound :: One by one iteration for DB ::  " +
                                iDevice?.recordUuid)
                    if (iDevice?.userId != null) {
                        loUserNumber1 = iDevice.userId?.toInt() ?: loDeviceInfo?.userId!!
                        if (loDeviceInfo != null) {
                            loDeviceInfo.userId = loUserNumber1
                            BLEUtils.moUserNumber = loUserNumber1
                            BLEUtils.dbPairingHash = iDevice.pairingHash ?: 0
                            peripheralsDiscovered.put(device.id, loDeviceInfo)
                        }
                    }
                }

                // Derive the device type from the stored device model when it is still unknown
                if (msSelectedDeviceType == DEVICE_TYPE.DEVICE_UNKNOWN) {
                    if (loListDevice.isNotEmpty()) {
                        // Only the first stored row decides the type. A model other than 4500,
                        // 7200 or 6350 leaves the type unknown.
                        when (loListDevice[0]?.deviceType?.toInt()) {
                            deviceModel4500 -> msSelectedDeviceType = DEVICE_TYPE.ICHECK_7
                            deviceModel7200 ->
                                msSelectedDeviceType = DEVICE_TYPE.ACTIVE_SCAN_9

                            deviceModel6350 ->
                                msSelectedDeviceType = DEVICE_TYPE.EXACTFIT_5
                        }
                    }
                }
                // The device is handed back to the manager only after the user number, pairing
                // hash and type have been set.
                moBleManager.afterDeviceDBReleatedOperations(device)
            }
        } else {
            Log.e(TAG, "DeviceFound 2")
            moBleManager.afterDeviceDBReleatedOperations(device)
        }
    }



    /**
     * Maps the flag to SHOW_PROGRESS or HIDE_PROGRESS on the bus.
     */
    override fun hideShowProgress(fbIsShow: Boolean) {
        if (fbIsShow) {
            DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS)
        } else {
            DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS)
        }
    }

    /**
     * Encodes the phone's current time and its 24-hour setting with setTime and writes the bytes
     * to the set-time characteristic.
     */
    override fun onSetTime(device: BluetoothDevice) {
        println("onSetTime")
        CoroutineScope(Dispatchers.IO).launch {
            val loTime: ByteArray = setTime(
                Calendar.getInstance().timeInMillis,
                DateFormat.is24HourFormat(App.applicationContext())
            )
            moBleManager.writeDataToDevice(
                parsedDevice = device,
                serviceUUID = UUID_KAZ_BPM_SERVICE,
                charUUID = BPM_SET_TIME_CHAR,
                data = loTime,
            )
        }
    }

    override fun onAdvertisementFound(connectedDevice: BluetoothDevice) {
        Log.e(TAG,
            "BPM :: onAdvertisementFound DeviceName :: " + connectedDevice.name + " MacAddress :: " +
                    connectedDevice.id)
        val loMacAddress = peripheralsDiscovered[connectedDevice.id]
        // Advertisements from devices missing from peripheralsDiscovered are ignored; the others
        // go to handleAdvertisementFound on IO.
        loMacAddress?.let { loData ->
            CoroutineScope(Dispatchers.IO).launch {
                handleAdvertisementFound(loData, connectedDevice)
            }
        }
    }

    /**
     * The three Bluetooth power and permission callbacks only print a message.
     */
    override fun blePowerOff() {
        print("blePowerOff invoked..")
    }

    override fun blePowerOn() {
        print("blePowerOn invoked..")
    }

    override fun bleUnauthorise() {
        print("bleUnauthorise invoked..")
    }

    /**
     * Lets a client bound in the same process call this service directly; onBind returns a new
     * binder on each call.
     */
    inner class LocalBinder : android.os.Binder() { val service get() = this@BleOperationService }
    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

    private fun checkAndUpdateDeviceInfo(
        deviceInfo: DeviceInfo,
        connectedDevice: BluetoothDevice,
    ) {
        Log.e(TAG,
            "checkAndUpdateDeviceInfo " + deviceInfo.serialNumber + "-" +
                    deviceInfo.firmwareVersion)
        CoroutineScope(Dispatchers.IO).launch {
            updateDeviceInfo(deviceInfo, connectedDevice)
        }
    }

    /**
     * Stores a copy of the last batch from onGetReadings, so clearing loReadData later does not
     * affect it.
     */
    fun insertHistoryReadingData(connectedDevice: BluetoothDevice) {
        insertHistoryReadingData(connectedDevice, ArrayList(loReadData))
    }

    /**
     * An empty list returns without launching anything, so neither HIDE_PROGRESS nor ON_READING is
     * published for it.
     */
    private fun insertHistoryReadingData(
        connectedDevice: BluetoothDevice,
        foReadings: List<BpMeasurement>,
    ) {
        Log.e(TAG, "insertHistoryReadingData")
        if (foReadings.size > 0) {
            var loConnectedUserID: Long = 1
            CoroutineScope(Dispatchers.IO).launch {
                var loDeviceSerialNumber = ""
                val loTimeLineRepo = TimeLineRepo(loDB)
                val listDevice: List<Device?>? = loDeviceRepo.getDeviceDataBasedOnMacAddress(
                    connectedDevice.id,
                    moUserId,
                )
                Log.e(TAG, "FoundDevice " + listDevice + connectedDevice.id)
                if (listDevice != null && listDevice.isNotEmpty()) {
                    // The serial number comes from the first stored row; with no row it stays an
                    // empty string.
                    loDeviceSerialNumber = listDevice[0]?.serialNumber.toString()
                    loConnectedUserID = listDevice[0]?.userId!!
                }
                // Makes sure the stored user id is not 0 before any row is built, because every
                // row below reads it.
                if (AppPreferenceHelper.getUserID(App.applicationContext()) == 0L) {
                    AppPreferenceHelper.setUserIdPref(App.applicationContext(), 1)
                }
                // Each reading inserts a master row first, and the id it returns links the reading
                // row. irregularPulse becomes 1 or 0, and the date is kept raw in the master row
                // and as a string plus a session in the reading row. Systolic 120, diastolic 80
                // and pulse 72 are stored as the strings "120", "80" and "72".
                for (data in foReadings) {
                    val loIRRythmatic = if (data.irregularPulse) {
                        1L
                    } else {
                        0L
                    }
                    val loMasterData = MasterDataModel(
                        MEASUREMENT,
                        AppPreferenceHelper.getUserID(App.applicationContext()),
                        data.date,
                        DateTime.now().millis,
                        DateTime.now().millis,
                    )

                    val loResult = loTimeLineRepo.insertMasterData(loMasterData)

                    val loReadingData = ReadingDataModel(
                        loResult,
                        AppPreferenceHelper.getUserID(App.applicationContext()),
                        null,
                        Constants.convertLongDateToString(data.date),
                        data.diastolic.toString(),
                        null,
                        null,
                        null,
                        data.pulse.toString(),
                        "0.0",
                        "0.0",
                        0,
                        loIRRythmatic,
                        loDeviceSerialNumber,
                        null,
                        null,
                        0,
                        0,
                        data.systolic.toString(),
                        "0.0",
                        getSessions(data.date),
                    )
                    loTimeLineRepo.insertReadings(loReadingData)
                }
                Log.e(TAG, "insertHistoryReadingData Added")
            }.invokeOnCompletion {
                Log.e(TAG, "insertHistoryReadingData Completed")
                hideShowProgress(false)
                DeviceConnectionBus.subject.onNext(DEVICE_CONNECTIVITY_STATUS.ON_READING)
            }

        }
    }

    /**
     * Outside pairing, scanIfNoConnectedDevices runs on IO with two new LongRef holders. In
     * pairing, the manager scans and connects directly.
     */
    fun doScanAndConnect() {
        Log.e(TAG, "doScanAndConnect" + mbIsFromPairing)
        if (!mbIsFromPairing) {
            val loResult = Ref.LongRef()
            val loParentReadingID = Ref.LongRef()
            CoroutineScope(Dispatchers.IO).launch {
                scanIfNoConnectedDevices(loResult, loParentReadingID)
            }
        } else {
            Log.e(TAG, "doScanAndConnectPairing")
            moBleManager.scanAndConnect()

        }

    }

    /**
     * Clears the manager's retry scope, stops scanning at both the manager and adapter level, and
     * cancels the pending rescan in loCoroutineScope.
     */
    override fun onDestroy() {
        Log.e(TAG, "Service Destroy()")
        isRunningService = false
        Log.e(TAG, "cancelRetryScope")
        moBleManager.cancelRetryScope()
        moBleManager.stopScan()
        mainBluetoothAdapter.stopScan()
        loCoroutineScope.cancel()
        super.onDestroy()
    }

    fun isScanRunning(): Boolean {
        return mainBluetoothAdapter.isScanRunning()
    }


    fun setCallbacks(callbacks: BleServiceCallBack?) {
        serviceCallbacks = callbacks
    }

    fun disconnectDevice() {
        mainBluetoothAdapter.disconnect()
    }

    /**
     * Acts only on the first bonded device, passing the stored device's userId and 0. Nothing
     * happens when no device is bonded.
     */
    fun unPairDevice(
        foDevice: Device,
    ) {
        val loBoundedDevice = moBleManager.findBoundedDevice()
        if (loBoundedDevice.size > 0) {
            moBleManager.unPairDevice(foDevice.userId!!.toInt(), loBoundedDevice[0], 0)
        }
    }

}
