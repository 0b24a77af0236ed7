package kaz.bpmandroid.util.service

import android.util.Log
import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.model.DeviceInfo
import kaz.bpmandroid.utils.BLEUtils

/**
 * Handles the Advertisement in onAdvertisementFound
 *
 * @param deviceInfo - [DeviceInfo]
 * @param connectedDevice - [BluetoothDevice]
 */
internal suspend fun BleOperationService.handleAdvertisementFound(deviceInfo: DeviceInfo,
                                                                  connectedDevice: BluetoothDevice) {
    // This is null when the advertisement has no MAC, so that case takes the not-found branch.
    val findDbDevice = deviceInfo.macAddress?.let { macAddress ->
        Log.e(TAG, "BPM :: onAdvertisementFound looking into DB now for MACAddress :: $macAddress" +
                " for Device Name is ${connectedDevice.name}")
        loDeviceRepo.getDeviceDataBasedOnMacAddress(macAddress, moUserId)
    }
    findDbDevice?.firstOrNull()?.let { dbDevice ->
        Log.e(TAG, "BPM :: onAdvertisementFound After Look into DB and Found for MACAddress is :: " +
                "${connectedDevice.id} - $dbDevice")

        // If Pairing.hash matches the deviceInfo User1Hash, then User Position is 0,
        // if it matches User2Hash, then 1, else the stored User Id is used
        // In case there is no Pairing.hash or no User Id found, then the User Id is -1
        val userId = when (dbDevice.pairingHash) {
            // A null hash is checked first, so it never matches a null user hash. For example, a
            // hash equal to user2Hash gives 1.
            null -> -1
            deviceInfo.user1Hash -> 0
            deviceInfo.user2Hash -> 1
            else -> dbDevice.userId?.toInt() ?: -1
        }

        deviceInfo.userId = userId
        // This is shared state that the last handled advertisement overwrites.
        BLEUtils.moUserNumber = userId
        BLEUtils.peripheralsDiscovered[connectedDevice.id] = deviceInfo
        Log.e(TAG, "BPM :: onAdvertisementFound DB Found Device and going to onDevicePairable now :: $dbDevice")
        moBleManager.onDevicePairable(true, connectedDevice)
    } ?: run {
        Log.e(TAG, "BPM :: onAdvertisementFound is Device Not Found in DB :: And Pairable is ${(deviceInfo.user0Pairable || deviceInfo.user1Pairable) && mbIsFromPairing}" +
                " for DeviceName: ${connectedDevice.name} - ${connectedDevice.id}")
        // An unknown device is pairable only while pairing and when either user slot is pairable.
        moBleManager.onDevicePairable((deviceInfo.user0Pairable || deviceInfo.user1Pairable) && mbIsFromPairing,
                connectedDevice)
    }
}
