/*
 * Gives device screens three suspending calls, each passed straight through to DeviceRepo: listing
 * a user's devices, getting the repository's connected-device count for that user, and deleting
 * one device by serial number, firmware version and user id.
 */
package kaz.bpmandroid.ui.more.usecase

import java.util.ArrayList

import javax.inject.Inject

import kaz.bpmandroid.db.Device
import kaz.bpmandroid.repo.DeviceRepo

class ManageDeviceUseCase @Inject constructor(
    private val repository: DeviceRepo
) {
    suspend fun getDeviceDetails(userId: Long): ArrayList<Device> {
        return repository.fetchAllDevice(userId)
    }

    suspend fun findConnectedDeviceCount(userId: Long): Long {
        return repository.findConnectedDeviceCount(userId)
    }

    suspend fun removeDevice(fsSerialNumber: String, fsFirmWareVersion: String, fiUserId: Long) {
        repository.deleteBPMDevice(fsSerialNumber, fsFirmWareVersion, fiUserId)
    }
}
