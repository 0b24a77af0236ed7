/*
 * Runs the Device table's reads and writes over an SqlDriver and turns result rows into Device
 * values or into types the caller chooses. Each read method wraps an inner Query subclass that
 * keeps its arguments and re-executes its SELECT on demand. That Query is tied to one of the seven
 * listener lists declared at the top of the class. Each write runs one statement through the
 * driver, then calls notifyQueries with all seven lists, so listeners of every Device query are
 * told the data may have changed. Nullable filters become IS ? when the argument is null and = ?
 * otherwise, so several SQL texts depend on the arguments.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.DeviceQueries
import kaz.bpmandroid.db.GetMaxTagIdOfSameDeviceModel

/**
 * Implements DeviceQueries. TransacterImpl supplies notifyQueries and transaction handling. Writes
 * reach the listener lists through database.deviceQueries rather than through this.
 */
internal class DeviceQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DeviceQueries {
  /**
   * Listener registry for fetchAllDevices queries, passed to each FetchAllDevicesQuery's Query
   * constructor. copyOnWriteList lets notification iterate the list while other threads add or
   * remove entries.
   */
  internal val fetchAllDevices: MutableList<Query<*>> = copyOnWriteList()

  internal val getDeviceBasedOnSerialNumberAndFirmWare: MutableList<Query<*>> = copyOnWriteList()

  internal val getDeviceBasedOnRecordUUID: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry for the connected-count query. Like every list here, it is notified by all seven
   * write methods.
   */
  internal val findConnectedDeviceCount: MutableList<Query<*>> = copyOnWriteList()

  internal val getAddedDeviceCount: MutableList<Query<*>> = copyOnWriteList()

  internal val getSpecificDevicesList: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Also notified on every write, although its queries yield only MAX(tagId).
   */
  internal val getMaxTagIdOfSameDeviceModel: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor columns are read by position 0 to 13 from SELECT *, so the table's column order must
   * match the mapper's parameter order. Column 0 (id) is read with !!, so it must never be null;
   * every other column may be null.
   */
  override fun <T : Any> fetchAllDevices(profileUserId: Long?, mapper: (
    id: Long,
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
  ) -> T): Query<T> = FetchAllDevicesQuery(profileUserId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)
    )
  }

  /**
   * Maps each row straight into Device, keeping the same positional order. profileUserId_ keeps
   * the lambda parameter apart from the method's own profileUserId.
   */
  override fun fetchAllDevices(profileUserId: Long?): Query<Device> = fetchAllDevices(profileUserId) { id, userId, dateLastConnected, deviceType, deviceUuid, firmwareVersion, pairingHash, recordUuid, uploadedToAnalytics, serialNumber, deviceName, tagId, connectionStatus, profileUserId_ ->
    Device(
      id,
      userId,
      dateLastConnected,
      deviceType,
      deviceUuid,
      firmwareVersion,
      pairingHash,
      recordUuid,
      uploadedToAnalytics,
      serialNumber,
      deviceName,
      tagId,
      connectionStatus,
      profileUserId_
    )
  }

  /**
   * Matches serial number, firmware version and profile together. A null argument matches rows
   * whose column is NULL, instead of matching nothing. Rows are mapped with the same positional
   * reads as fetchAllDevices.
   */
  override fun <T : Any> getDeviceBasedOnSerialNumberAndFirmWare(
    serialNumber: String?,
    firmwareVersion: String?,
    profileUserId: Long?,
    mapper: (
      id: Long,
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
    ) -> T
  ): Query<T> = GetDeviceBasedOnSerialNumberAndFirmWareQuery(serialNumber, firmwareVersion,
      profileUserId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)
    )
  }

  /**
   * The trailing underscores on firmwareVersion_ and serialNumber_ keep the row values apart from
   * the method arguments of the same names.
   */
  override fun getDeviceBasedOnSerialNumberAndFirmWare(
    serialNumber: String?,
    firmwareVersion: String?,
    profileUserId: Long?
  ): Query<Device> = getDeviceBasedOnSerialNumberAndFirmWare(serialNumber, firmwareVersion,
      profileUserId) { id, userId, dateLastConnected, deviceType, deviceUuid, firmwareVersion_, pairingHash, recordUuid, uploadedToAnalytics, serialNumber_, deviceName, tagId, connectionStatus, profileUserId_ ->
    Device(
      id,
      userId,
      dateLastConnected,
      deviceType,
      deviceUuid,
      firmwareVersion_,
      pairingHash,
      recordUuid,
      uploadedToAnalytics,
      serialNumber_,
      deviceName,
      tagId,
      connectionStatus,
      profileUserId_
    )
  }

  /**
   * Looks up devices by recordUuid within one profile. Nothing limits the result to one row, so it
   * may hold zero, one or several.
   */
  override fun <T : Any> getDeviceBasedOnRecordUUID(
    recordUuid: String?,
    profileUserId: Long?,
    mapper: (
      id: Long,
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
    ) -> T
  ): Query<T> = GetDeviceBasedOnRecordUUIDQuery(recordUuid, profileUserId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)
    )
  }

  override fun getDeviceBasedOnRecordUUID(recordUuid: String?, profileUserId: Long?): Query<Device>
      = getDeviceBasedOnRecordUUID(recordUuid, profileUserId) { id, userId, dateLastConnected,
      deviceType, deviceUuid, firmwareVersion, pairingHash, recordUuid_, uploadedToAnalytics,
      serialNumber, deviceName, tagId, connectionStatus, profileUserId_ ->
    Device(
      id,
      userId,
      dateLastConnected,
      deviceType,
      deviceUuid,
      firmwareVersion,
      pairingHash,
      recordUuid_,
      uploadedToAnalytics,
      serialNumber,
      deviceName,
      tagId,
      connectionStatus,
      profileUserId_
    )
  }

  /**
   * COUNT(*) always returns exactly one non-null row, even when nothing matches, so the !! never
   * sees null. For example, a profile with no connected devices yields 0.
   */
  override fun findConnectedDeviceCount(profileUserId: Long?): Query<Long> =
      FindConnectedDeviceCountQuery(profileUserId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts every device of the profile whatever its connectionStatus, unlike
   * findConnectedDeviceCount, which requires connectionStatus = 1.
   */
  override fun getAddedDeviceCount(profileUserId: Long?): Query<Long> = GetAddedDeviceCountQuery(profileUserId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns rows whose deviceType equals either argument, across all profiles, because no
   * profileUserId filter is applied. For example, (1, 2) returns devices of type 1 and type 2, and
   * (1, null) returns type 1 plus rows whose deviceType is NULL.
   */
  override fun <T : Any> getSpecificDevicesList(
    deviceType: Long?,
    deviceType_: Long?,
    mapper: (
      id: Long,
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
    ) -> T
  ): Query<T> = GetSpecificDevicesListQuery(deviceType, deviceType_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)
    )
  }

  /**
   * Inside the lambda, deviceType and profileUserId name the row's columns, not the method
   * arguments.
   */
  override fun getSpecificDevicesList(deviceType: Long?, deviceType_: Long?): Query<Device> =
      getSpecificDevicesList(deviceType, deviceType_) { id, userId, dateLastConnected, deviceType,
      deviceUuid, firmwareVersion, pairingHash, recordUuid, uploadedToAnalytics, serialNumber,
      deviceName, tagId, connectionStatus, profileUserId ->
    Device(
      id,
      userId,
      dateLastConnected,
      deviceType,
      deviceUuid,
      firmwareVersion,
      pairingHash,
      recordUuid,
      uploadedToAnalytics,
      serialNumber,
      deviceName,
      tagId,
      connectionStatus,
      profileUserId
    )
  }

  /**
   * MAX(tagId) always yields one row, but its value is NULL when the profile has no device of that
   * type, so the mapper takes Long? and the column is read without !!. For example, no matching
   * rows gives mapper(null), and tagIds 3 and 7 give mapper(7).
   */
  override fun <T : Any> getMaxTagIdOfSameDeviceModel(
    deviceType: Long?,
    profileUserId: Long?,
    mapper: (Long?) -> T
  ): Query<T> = GetMaxTagIdOfSameDeviceModelQuery(deviceType, profileUserId) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the single value in GetMaxTagIdOfSameDeviceModel; Max is the lambda's name for that
   * value.
   */
  override fun getMaxTagIdOfSameDeviceModel(deviceType: Long?, profileUserId: Long?):
          Query<GetMaxTagIdOfSameDeviceModel> = getMaxTagIdOfSameDeviceModel(deviceType,
      profileUserId) { Max ->
    GetMaxTagIdOfSameDeviceModel(
      Max
    )
  }

  /**
   * Adds a row from thirteen values. id is not in the column list, so the table definition decides
   * its value.
   */
  override fun insertDeviceData(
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
  ) {
    // Placeholders are bound by position, 1 to 13, in the same order as the column list. This SQL
    // text never changes, so it passes a fixed identifier, which the driver may use to cache the
    // prepared statement.
    driver.execute(1782068293, """INSERT INTO Device (userId,dateLastConnected,deviceType,deviceUuid,firmwareVersion,pairingHash,recordUuid,uploadedToAnalytics,serialNumber,deviceName,tagId,connectionStatus,profileUserId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?, ?)""",
        13) {
          bindLong(1, userId)
          bindString(2, dateLastConnected)
          bindLong(3, deviceType)
          bindString(4, deviceUuid)
          bindString(5, firmwareVersion)
          bindLong(6, pairingHash)
          bindString(7, recordUuid)
          bindLong(8, uploadedToAnalytics)
          bindString(9, serialNumber)
          bindString(10, deviceName)
          bindLong(11, tagId)
          bindLong(12, connectionStatus)
          bindLong(13, profileUserId)
      }
    // Every list is notified, not only the lists whose results an insert could change. Inside a
    // transaction, TransacterImpl holds these notifications until the transaction commits.
    notifyQueries(1782068293, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * INSERT OR REPLACE replaces any row that conflicts on a primary or unique key; with no
   * conflict, a new row is added. The parameter is named Device, the same as its type.
   */
  override fun updateDeviceData(Device: Device) {
    // All fourteen columns, id included, are bound by position with no column list, so Device's
    // field order must match the table's column order.
    driver.execute(280450645, """INSERT OR REPLACE INTO Device VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 14) {
          bindLong(1, Device.id)
          bindLong(2, Device.userId)
          bindString(3, Device.dateLastConnected)
          bindLong(4, Device.deviceType)
          bindString(5, Device.deviceUuid)
          bindString(6, Device.firmwareVersion)
          bindLong(7, Device.pairingHash)
          bindString(8, Device.recordUuid)
          bindLong(9, Device.uploadedToAnalytics)
          bindString(10, Device.serialNumber)
          bindString(11, Device.deviceName)
          bindLong(12, Device.tagId)
          bindLong(13, Device.connectionStatus)
          bindLong(14, Device.profileUserId)
      }
    notifyQueries(280450645, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * Removes rows matching serial number, firmware version and profile. It uses the same IS or =
   * choice as getDeviceBasedOnSerialNumberAndFirmWare, so it removes the rows that lookup returns.
   */
  override fun deleteBPMDevice(
    serialNumber: String?,
    firmwareVersion: String?,
    profileUserId: Long?
  ) {
    // The SQL text changes with which arguments are null, so the identifier is null and the driver
    // gets no fixed key for this statement. notifyQueries below still receives a fixed identifier.
    driver.execute(null, """DELETE FROM Device WHERE serialNumber${if (serialNumber == null)
        " IS " else "="}? AND firmwareVersion ${if (firmwareVersion == null) "IS " else "="}? AND profileUserId ${if (profileUserId == null) "IS " else "="}?""".trimMargin(), 3) {
          bindString(1, serialNumber)
          bindString(2, firmwareVersion)
          bindLong(3, profileUserId)
      }
    notifyQueries(-1984870242, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * With no WHERE clause, this sets connectionStatus on every Device row in every profile.
   */
  override fun updateConnectionStatusForDevice(conncetionStauts: Long?) {
    driver.execute(-1328529894, """UPDATE Device SET connectionStatus = ?""", 1) {
          bindLong(1, conncetionStauts)
      }
    notifyQueries(-1328529894, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * Sets connectionStatus only on rows with the given recordUuid. profileUserId is not checked, so
   * a matching device under any profile is updated. A null recordUuid updates rows whose
   * recordUuid is NULL.
   */
  override fun checkAndUpdateTheConnectionStatusBasedOnMac(conncetionStauts: Long?,
      recordUuid: String?) {
    // Two parameters are bound in order: status to 1 and recordUuid to 2. The identifier is null
    // because the SQL text depends on recordUuid.
    driver.execute(null, """UPDATE Device SET connectionStatus = ? WHERE recordUuid ${if
        (recordUuid == null) "IS " else
        "="}?""".trimMargin(), 2) {
          bindLong(1, conncetionStauts)
          bindString(2, recordUuid)
      }
    notifyQueries(1843155290, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * Deletes every Device row. The statement has no parameters, so no binder block is passed.
   */
  override fun deleteAllData() {
    driver.execute(1554078388, """DELETE FROM Device""", 0)
    notifyQueries(1554078388, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * Removes every device of one type across all profiles. A null deviceType removes rows whose
   * deviceType is NULL.
   */
  override fun deleteSpecificDevice(deviceType: Long?) {
    driver.execute(null, """DELETE FROM Device WHERE deviceType ${if (deviceType == null) "IS" else
        "="} ?""".trimMargin(), 1) { bindLong(1, deviceType) }
    notifyQueries(-1304220609, {
      database.deviceQueries.findConnectedDeviceCount +
          database.deviceQueries.getAddedDeviceCount +
          database.deviceQueries.getDeviceBasedOnSerialNumberAndFirmWare +
          database.deviceQueries.getMaxTagIdOfSameDeviceModel +
          database.deviceQueries.getSpecificDevicesList +
          database.deviceQueries.getDeviceBasedOnRecordUUID +
          database.deviceQueries.fetchAllDevices
    })
  }

  /**
   * Keeps the profile argument so that execute builds the same SELECT each time the query is run
   * again, for example after a notification. Passing fetchAllDevices to Query ties this query's
   * listeners to that list.
   */
  private inner class FetchAllDevicesQuery<out T : Any>(
    val profileUserId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(fetchAllDevices, mapper) {
    /**
     * Newest first by datetime(dateLastConnected). In SQLite, a value that datetime cannot parse
     * becomes NULL, and NULLs sort last under DESC.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Device WHERE profileUserId ${if (profileUserId == null) "IS " else
        "="}? ORDER BY datetime(dateLastConnected) DESC""".trimMargin(), 1) {
      bindLong(1, profileUserId)
    }

    /**
     * Label combining the .sq file name and the query name, returned when the query is printed.
     */
    override fun toString(): String = "device.sq:fetchAllDevices"
  }

  /**
   * Keeps all three filter values so every run applies the same match as the lookup method that
   * built it.
   */
  private inner class GetDeviceBasedOnSerialNumberAndFirmWareQuery<out T : Any>(
    val serialNumber: String?,
    val firmwareVersion: String?,
    val profileUserId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDeviceBasedOnSerialNumberAndFirmWare, mapper) {
    /**
     * serialNumber is followed directly by " IS " or "=", which gives serialNumber IS ? or
     * serialNumber=?; both are valid SQL.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Device WHERE serialNumber${if (serialNumber == null) " IS " else
        "="}? AND firmwareVersion ${if (firmwareVersion == null) "IS " else "="}? AND profileUserId ${if (profileUserId == null) "IS " else "="}?""".trimMargin(), 3) {
          bindString(1, serialNumber)
          bindString(2, firmwareVersion)
          bindLong(3, profileUserId)
      }

    override fun toString(): String = "device.sq:getDeviceBasedOnSerialNumberAndFirmWare"
  }

  private inner class GetDeviceBasedOnRecordUUIDQuery<out T : Any>(
    val recordUuid: String?,
    val profileUserId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDeviceBasedOnRecordUUID, mapper) {
    /**
     * recordUuid binds to 1 and profileUserId to 2. "IS" has no trailing space here, but the space
     * before ? keeps the SQL valid.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Device WHERE recordUuid ${if (recordUuid == null) "IS" else "="} ? AND profileUserId ${if (profileUserId == null) "IS " else "="}?""".trimMargin(), 2) {
          bindString(1, recordUuid)
          bindLong(2, profileUserId)
      }

    override fun toString(): String = "device.sq:getDeviceBasedOnRecordUUID"
  }

  private inner class FindConnectedDeviceCountQuery<out T : Any>(
    val profileUserId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findConnectedDeviceCount, mapper) {
    /**
     * A row counts only when connectionStatus is exactly 1; NULL or any other status leaves it
     * out.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT COUNT(*) FROM Device WHERE connectionStatus = 1 AND profileUserId ${if
        (profileUserId == null) "IS " else "="}?""".trimMargin(), 1) {
          bindLong(1, profileUserId)
      }

    override fun toString(): String = "device.sq:findConnectedDeviceCount"
  }

  private inner class GetAddedDeviceCountQuery<out T : Any>(
    val profileUserId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAddedDeviceCount, mapper) {
    /**
     * Same profile filter as findConnectedDeviceCount, without the status condition.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT COUNT(*) FROM Device WHERE profileUserId ${if (profileUserId == null) "IS " else "="}?""".trimMargin(), 1) {
          bindLong(1, profileUserId)
      }

    override fun toString(): String = "device.sq:getAddedDeviceCount"
  }

  private inner class GetSpecificDevicesListQuery<out T : Any>(
    val deviceType: Long?,
    val deviceType_: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSpecificDevicesList, mapper) {
    /**
     * The second condition tests deviceType_ != null with the branches swapped, which gives the
     * same result as the first: = when a value is given, IS when it is null.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Device WHERE deviceType ${if (deviceType == null) "IS " else "="}? OR deviceType ${if (deviceType_
        != null) "=" else "IS "}?""".trimMargin(), 2) {
          bindLong(1, deviceType)
          bindLong(2, deviceType_)
      }

    override fun toString(): String = "device.sq:getSpecificDevicesList"
  }

  private inner class GetMaxTagIdOfSameDeviceModelQuery<out T : Any>(
    val deviceType: Long?,
    val profileUserId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMaxTagIdOfSameDeviceModel, mapper) {
    /**
     * The conditions join with AND, so the maximum covers only the given type within the given
     * profile. The profile check is written as != null with swapped branches, which gives = for a
     * value and IS for null.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT Max(tagId) FROM Device WHERE deviceType ${if (deviceType == null) "IS" else "="} ? AND profileUserId ${if (profileUserId != null) "=" else "IS"} ?""".trimMargin(), 2) {
          bindLong(1, deviceType)
          bindLong(2, profileUserId)
      }

    override fun toString(): String = "device.sq:getMaxTagIdOfSameDeviceModel"
  }
}
