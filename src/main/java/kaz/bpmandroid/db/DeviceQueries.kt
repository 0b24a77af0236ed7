/*
 * Declares the device table's operations on top of Transacter, so callers can group several of
 * them in one transaction. Reads return SqlDelight Query objects that run when executed, for
 * example by executeAsList, and that can notify listeners of changes; writes return nothing. Most
 * reads take a profileUserId. Rows come either as Device or through a caller's mapper that takes
 * the fourteen columns in Device's order.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface DeviceQueries : Transacter {
  fun deleteAllData()

  /**
   * Picks devices by serial number, firmware version and profile, the same three keys that
   * getDeviceBasedOnSerialNumberAndFirmWare reads by.
   */
  fun deleteBPMDevice(
    serialNumber: String?,
    firmwareVersion: String?,
    profileUserId: Long?
  )

  fun deleteSpecificDevice(deviceType: Long?)

  fun checkAndUpdateTheConnectionStatusBasedOnMac(
    conncetionStauts: Long?,
    recordUuid: String?
  )

  fun getDeviceBasedOnSerialNumberAndFirmWare(
    serialNumber: String?,
    firmwareVersion: String?,
    profileUserId: Long?
  ): Query<Device>

  /**
   * In this generic form, the mapper receives the row's fourteen columns in the order listed, and
   * its non-null result T becomes each element of the Query.
   */
  fun <T : Any> getDeviceBasedOnSerialNumberAndFirmWare(
    serialNumber: String?,
    firmwareVersion: String?,
    profileUserId: Long?,
    mapper: (
      id: Long,
      user_id: Long?,
      date_last_connected: String?,
      device_type: Long?,
      device_uuid: String?,
      firmware_version: String?,
      pairing_hash: Long?,
      record_uuid: String?,
      uploaded_to_analytics: Long?,
      serial_number: String?,
      device_name: String?,
      tag_id: Long?,
      connection_status: Long?,
      profile_user_id: Long?
    ) -> T
  ): Query<T>

  fun getDeviceBasedOnRecordUUID(recordUuid: String?, profileUserId: Long?): Query<Device>

  fun <T : Any> getDeviceBasedOnRecordUUID(recordUuid: String?, profileUserId: Long?, mapper: (
    id: Long,
    user_id: Long?,
    date_last_connected: String?,
    device_type: Long?,
    device_uuid: String?,
    firmware_version: String?,
    pairing_hash: Long?,
    record_uuid: String?,
    uploaded_to_analytics: Long?,
    serial_number: String?,
    device_name: String?,
    tag_id: Long?,
    connection_status: Long?,
    profile_user_id: Long?
  ) -> T): Query<T>

  /**
   * Both device-type arguments are bound separately, so each must be supplied, even if only as
   * null.
   */
  fun getSpecificDevicesList(deviceType: Long?, deviceType_: Long?): Query<Device>

  fun <T : Any> getSpecificDevicesList(deviceType: Long?, deviceType_: Long?, mapper: (
    id: Long,
    user_id: Long?,
    date_last_connected: String?,
    device_type: Long?,
    device_uuid: String?,
    firmware_version: String?,
    pairing_hash: Long?,
    record_uuid: String?,
    uploaded_to_analytics: Long?,
    serial_number: String?,
    device_name: String?,
    tag_id: Long?,
    connection_status: Long?,
    profile_user_id: Long?
  ) -> T): Query<T>

  fun fetchAllDevices(profileUserId: Long?): Query<Device>

  fun <T : Any> fetchAllDevices(profileUserId: Long?, mapper: (
    id: Long,
    user_id: Long?,
    date_last_connected: String?,
    device_type: Long?,
    device_uuid: String?,
    firmware_version: String?,
    pairing_hash: Long?,
    record_uuid: String?,
    uploaded_to_analytics: Long?,
    serial_number: String?,
    device_name: String?,
    tag_id: Long?,
    connection_status: Long?,
    profile_user_id: Long?
  ) -> T): Query<T>

  fun getMaxTagIdOfSameDeviceModel(deviceType: Long?,
      profileUserId: Long?): Query<GetMaxTagIdOfSameDeviceModel>

  /**
   * The mapper gets only one nullable tag_id, so callers must handle a null value.
   */
  fun <T : Any> getMaxTagIdOfSameDeviceModel(deviceType: Long?, profileUserId: Long?, mapper: (tag_id: Long?) -> T):
      Query<T>

  /**
   * Both counts are single Query<Long> results for one profile.
   */
  fun getAddedDeviceCount(profileUserId: Long?): Query<Long>

  fun findConnectedDeviceCount(profileUserId: Long?): Query<Long>

  /**
   * Only a status is passed, with no device or profile key.
   */
  fun updateConnectionStatusForDevice(conncetionStauts: Long?)

  /**
   * Takes every Device column except id, which the caller does not supply.
   */
  fun insertDeviceData(
    userId: Long?,
    dateLastConnected: String?,
    deviceType: Long?,
    deviceUuid: String?,
    firmwareVersion: String?,
    pairingHash: Long?,
    recordUuid: String?,
    uploadedToAnalytics: Long?,
    serialNumber: String?,
    deviceName: String?,
    tagId: Long?,
    connectionStatus: Long?,
    profileUserId: Long?
  )

  /**
   * Takes a whole Device, so the caller supplies the id along with every other field.
   */
  fun updateDeviceData(device: Device)
}
