/*
 * Reconciles a freshly read device info record with the stored devices of the current user. If the
 * serial number or firmware version is missing, it disconnects and stops the service. Otherwise a
 * stored match is rewritten with the current time, connection status 1 and a user slot chosen by
 * pairing hash, or, when none exists, a new row is inserted. Both branches then clear
 * Constants.ISBANEROPEN, publish CONNECTED on DeviceConnectionBus and call
 * insertHistoryReadingData. BLEUtils.moUserNumber is global state that this code both reads and
 * overwrites.
 */
package kaz.bpmandroid.util.service

import android.util.Log
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.model.DeviceInfo
import kaz.bpmandroid.util.RetryMechanism
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils

internal suspend fun BleOperationService.updateDeviceInfo(
    deviceInfo: DeviceInfo, connectedDevice: BluetoothDevice
) {
    // Both values are the lookup keys, so without either one the connection cannot be matched and
    // is ended.
    if (deviceInfo.serialNumber == null || deviceInfo.firmwareVersion == null) {
        disconnectDevice()
        stopSelf()
    } else {
        //Check for the device info
        val lstDevice: List<Device> = loDeviceRepo.fetchDeviceBasedOnSerialNumberAndFirmWare(
            deviceInfo.serialNumber!!, deviceInfo.firmwareVersion!!,AppPreferenceHelper.getUserID(App.applicationContext()))
        var loDevice: Device? = null
        // This snapshot is taken before the found branch can overwrite BLEUtils.moUserNumber, and
        // only the insert branch uses it.
        val moUserNumber = BLEUtils.moUserNumber
        Log.e("checkAndUpdateDeviceInfo", deviceInfo.deviceModel.toString() + "")
        // When several rows match, only the first is updated.
        if (lstDevice!!.size != 0) {
            loDevice = lstDevice[0]
            // A null stored userId gives 0.
            BLEUtils.moUserNumber = loDevice?.userId?.toInt() ?: 0
            var lngUserId = BLEUtils.moUserNumber.toLong()
            // A pairing hash match overrides the stored userId: user1Hash selects slot 0 and
            // user2Hash selects slot 1. For example, a stored userId of 1 whose hash equals
            // user1Hash becomes 0. A null pairingHash keeps the stored value.
            if (loDevice!!.pairingHash!=null && loDevice!!.pairingHash == deviceInfo.user1Hash) {
                lngUserId = 0L
                BLEUtils.moUserNumber = 0
            } else if (loDevice!!.pairingHash!=null && loDevice!!.pairingHash == deviceInfo.user2Hash) {
                lngUserId = 1L
                BLEUtils.moUserNumber = 1
            }

            loDevice?.let { DeviceData ->
                val UpdatedDevice = Device(
                    DeviceData.id,
                    userId = lngUserId,
                    dateLastConnected = Constants.getCurrentDateTime(),
                    deviceType = DeviceData.deviceType,
                    deviceUuid = DeviceData.deviceUuid,
                    firmwareVersion = DeviceData.firmwareVersion,
                    pairingHash = DeviceData.pairingHash,
                    recordUuid = DeviceData.recordUuid,
                    connectionStatus = 1,
                    serialNumber = DeviceData.serialNumber,
                    deviceName = DeviceData.deviceName,
                    tagId = DeviceData.tagId,
                    uploadedToAnalytics = 1,
                    profileUserId = moUserId)

                // The update is retried only for exceptions that RetryMechanism classes as a
                // locked database.
                RetryMechanism.retry(
                    shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) },
                ) {
                    loDeviceRepo.updateDeviceInfo(UpdatedDevice)
                }
            }
            Constants.ISBANEROPEN = false
            DeviceConnectionBus.subject.onNext(BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED)
            insertHistoryReadingData(connectedDevice)
        } else {
            var DeviceName = deviceInfo.deviceName
            var tagId: Long = 0
            Log.e(TAG, "DeviceName$DeviceName")
            val result = loDeviceRepo.getMaxTagIdDataForSameDeviceModelConnected(deviceInfo.deviceModel.toLong(), AppPreferenceHelper.getUserID(App.applicationContext()))
            Log.e(TAG, "Count$result")
            if (result != null) {
                // Tag ids continue from the highest one for this model. A null Max gives -1+1 = 0,
                // and the name stays unsuffixed. A Max of 2 gives tagId 3 and the name "Name(3)".
                // A null result leaves tagId at 0.
                tagId = ((result.Max?.toInt() ?: -1) + 1).toLong()
                if (tagId != 0L) {
                    DeviceName = "$DeviceName($tagId)"
                }
            }
            // Id 0L marks a new row, and the MAC address fills both deviceUuid and recordUuid.
            val loInsertedDevice = Device(
                0L,
                userId = moUserNumber.toLong(),
                dateLastConnected = Constants.getCurrentDateTime(),
                deviceType = deviceInfo.deviceModel.toLong(),
                deviceUuid = deviceInfo.macAddress,
                firmwareVersion = deviceInfo.firmwareVersion,
                pairingHash = deviceInfo.pairingHash,
                recordUuid = deviceInfo.macAddress,
                connectionStatus = 1,
                serialNumber = deviceInfo.serialNumber,
                deviceName = DeviceName,
                tagId = tagId,
                uploadedToAnalytics = 1,
                profileUserId = moUserId)
            loDeviceRepo.insertDeviceData(loInsertedDevice)
            Constants.ISBANEROPEN = false
            DeviceConnectionBus.subject.onNext(BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED)
            insertHistoryReadingData(connectedDevice)
        }
    }
}
