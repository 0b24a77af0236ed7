/*
 * Holds one stored device row: a non-null id plus nullable owner, identity, firmware, pairing, tag
 * and connection fields, printed one field per line.
 */
package kaz.bpmandroid.db

data class Device(
  val id: Long,
  val userId: Long?,
  val dateLastConnected: String?,
  val deviceType: Long?,
  val deviceUuid: String?,
  val firmwareVersion: String?,
  val pairingHash: Long?,
  val recordUuid: String?,
  val uploadedToAnalytics: Long?,
  val serialNumber: String?,
  val deviceName: String?,
  val tagId: Long?,
  val connectionStatus: Long?,
  val profileUserId: Long?
) {
  /**
   * In the raw string, trimMargin strips each line up to its pipe, leaving one labelled field per
   * line; any null field prints as the text null.
   */
  override fun toString(): String = """
  |Device [
  |  id: $id
  |  userId: $userId
  |  dateLastConnected: $dateLastConnected
  |  deviceType: $deviceType
  |  deviceUuid: $deviceUuid
  |  firmwareVersion: $firmwareVersion
  |  pairingHash: $pairingHash
  |  recordUuid: $recordUuid
  |  uploadedToAnalytics: $uploadedToAnalytics
  |  serialNumber: $serialNumber
  |  deviceName: $deviceName
  |  tagId: $tagId
  |  connectionStatus: $connectionStatus
  |  profileUserId: $profileUserId
  |]
  """.trimMargin()
}
