/*
 * Writes the DISCONNECTED value through a repository call that takes no device id.
 */
package kaz.bpmandroid.util.service

internal suspend fun BleOperationService.markDisconnected() {

    loDeviceRepo.updateConnectionStatus(BleOperationService.DEVICE_STATES.DISCONNECTED.value)
}
