package kaz.bpmandroid.util.service

import android.util.Log
import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.util.RetryMechanism

/**
 * Marks all devices as disconnected, then marks the bonded devices found in the DB as connected
 *
 * @param connectedDevices - Bonded Devices
 */
internal suspend fun BleOperationService.reconnectBoundDevices(connectedDevices: ArrayList<BluetoothDevice>) {
    // Every stored device is reset first, so one absent from connectedDevices stays disconnected.
    // Both writes are retried when the database is locked.
    RetryMechanism.retry(shouldRetry = ::isDatabaseLocked) {
        markDisconnected()
    }

    if (connectedDevices.size > 0) {
        // Find Device in DB
        for (device in connectedDevices) {
            val existingDevices =
                    loDeviceRepo.getDeviceDataBasedOnMacAddress(device.id, moUserId)

            Log.e(TAG, "FoundDevice " + existingDevices + device.id)
            // Only MACs already stored for this user are marked connected.
            if (!existingDevices.isNullOrEmpty()) {
                RetryMechanism.retry(shouldRetry = ::isDatabaseLocked) {
                    markConnected(device)
                }
            }
        }
    }
}
