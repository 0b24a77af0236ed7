/*
 * Sets the connection state to the CONNECTED value for the stored record matching this device's
 * id.
 */
package kaz.bpmandroid.util.service

import kaz.bpmandroid.ble.BluetoothDevice

internal suspend fun BleOperationService.markConnected(device: BluetoothDevice) {

    loDeviceRepo.updateConnectedStatus(
            BleOperationService.DEVICE_STATES.CONNECTED.value,
            device.id
    )
}
