/*
 * Looks up stored devices for the advertised MAC address and current user, and writes the result
 * into the shared reference.
 */
package kaz.bpmandroid.util.service

import kaz.bpmandroid.db.Device
import kaz.bpmandroid.model.DeviceInfo
import kotlin.jvm.internal.Ref

internal suspend fun BleOperationService.loadPairingDevice(findDbDevice: Ref.ObjectRef<List<Device>?>, deviceInfo: DeviceInfo) {
    // If the MAC address is null, the reference is set to null.
    findDbDevice.element = deviceInfo.macAddress?.let {
        loDeviceRepo.getDeviceDataBasedOnMacAddress(
            it, moUserId
        )
    }
}
