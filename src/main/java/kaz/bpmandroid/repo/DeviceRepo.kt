/*
 * Exposes the Database device calls as suspend functions, changing the results only slightly.
 * Device lists are cast to ArrayList, nullable counts become 0, and the max-tag lookup is
 * force-unwrapped. Every other method passes its arguments straight through. No state is kept
 * beyond the Database built in the constructor.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.GetMaxTagIdOfSameDeviceModel

class DeviceRepo(databaseDriverFactory: DatabaseDriverFactory)  {

    private val database = Database(databaseDriverFactory)

    // Insert Device Data
    suspend fun insertDeviceData(deviceData: Device) {
        return database.insertDevice(deviceData)
    }
    // Fetch All the Available Device
    suspend fun fetchAllDevice(userId: Long): ArrayList<Device> {
        // The cast requires the database to return an ArrayList; any other List implementation
        // throws ClassCastException here.
        return database.fetchAllDevice(userId = userId) as ArrayList<Device>
    }
    //DB Function to find the existing Device
    suspend fun fetchDeviceBasedOnSerialNumberAndFirmWare(fsSerialNumber: String, fsFirmWareVersion: String, userId: Long): ArrayList<Device> {
        // The lookup matches on serial number, firmware version and user id together, and the
        // result is cast the same way as fetchAllDevice.
        return database.getDeviceByFirmwareAndSerialNumber(fsSerialNumber = fsSerialNumber, fsFirmWareVersion = fsFirmWareVersion ,userId = userId) as ArrayList<Device>
    }

    suspend fun updateDeviceInfo(device: Device) {
        return database.updateDeviceInfo(device)
    }

    suspend fun deleteBPMDevice(fsSerialNumber: String, fsFirmWareVersion: String, fiUserId: Long) {
        return database.deleteBPMDevice(fsSerialNumber , fsFirmWareVersion , fiUserId)
    }

    /**
     * Only a status value is passed, with no user id or MAC address, unlike updateConnectedStatus
     * below.
     */
    suspend fun updateConnectionStatus(fiStatus: Long) {
        return database.updateConnectionStatus(fiStatus)
    }

    suspend fun getDeviceDataBasedOnMacAddress(fsDeviceMacAddress: String, fiUserId: Long): List<Device> {
        // The list is returned as the database gives it, with no ArrayList cast.
        return database.getDeviceDataBeforeConnect(fsDeviceMacAddress, fiUserId)
    }

    suspend fun updateConnectedStatus(fiStatus: Long, fsDeviceMacAddress: String) {
        // The MAC address is passed to the database, but no user id is.
        return database.updateConnectedStatus(fiStatus, fsDeviceMacAddress)
    }

    suspend fun findConnectedDeviceCount(fiUserId: Long): Long {
        // A null count from the database is reported as 0, so callers always get a number.
        return database.findConnectedDeviceCount(fiUserId) ?: 0L
    }

    suspend fun getCountAddedDevice(fiUserId: Long): Long {
        return database.getTotalCountOfAddedDevice(fiUserId) ?: 0L
    }

    suspend fun getSpecificDevicesList(firstDeviceType: Long, secondDeviceType: Long): ArrayList<Device> {
        // Both device types are handed to one query, and the result is cast to ArrayList as in
        // fetchAllDevice.
        return database.getSpecificDevicesList(firstDeviceType, secondDeviceType) as ArrayList<Device>
    }
    suspend fun deleteSpecificDevice(deviceType: Long){
         return database.deleteSpecificDevice(deviceType)
    }

    suspend fun getMaxTagIdDataForSameDeviceModelConnected(fiDeviceType: Long, fiUserId: Long): GetMaxTagIdOfSameDeviceModel {
        // The !! makes this throw NullPointerException when the database returns no row for this
        // device type and user.
        return database.getMaxTagIdOfSameModelDeviceConnect(fiDeviceType, fiUserId)!!
    }

    suspend fun deleteAllDeviceData() {
        return database.deleteAllDeviceData()
    }


}
