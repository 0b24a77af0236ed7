/*
 * Stores and queries ScheduledNotification rows, each tying a reminder id and a local notification
 * id to a trigger timestamp. Five listener lists back the five reads, and every write, whether
 * insert, update or any delete, calls notifyQueries with all five so each live query re-runs.
 * Generic read overloads pass the four columns by position to a caller's mapper. Plain overloads
 * build ScheduledNotification or the GetNotification row types from them. Reads with parameters
 * live in private inner query classes, and statements whose SQL depends on a null value or on a
 * list size are sent with a null statement identifier.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.GetNotificationBetweenTwoTimes
import kaz.bpmandroid.db.GetNotificationOlderThan
import kaz.bpmandroid.db.ScheduledNotification
import kaz.bpmandroid.db.ScheduledNotificationQueries

internal class ScheduledNotificationQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ScheduledNotificationQueries {
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getByID: MutableList<Query<*>> = copyOnWriteList()

  internal val getByReminder: MutableList<Query<*>> = copyOnWriteList()

  internal val getNotificationOlderThan: MutableList<Query<*>> = copyOnWriteList()

  internal val getNotificationBetweenTwoTimes: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns 0 to 3 are read as id, reminderID, localNotificationId and triggerTimestamp. Only id
   * is forced non-null with !!.
   */
  override fun <T : Any> getAll(mapper: (
    id: Long,
    reminderID: String?,
    localNotificationId: String?,
    triggerTimestamp: Long?
  ) -> T): Query<T> = Query(-1817466462, getAll, driver, "scheduledNotification.sq", "getAll", "SELECT * FROM ScheduledNotification") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  override fun getAll(): Query<ScheduledNotification> = getAll { id, reminderID, localNotificationId, triggerTimestamp ->
    ScheduledNotification(id, reminderID, localNotificationId, triggerTimestamp)
  }

  override fun <T : Any> getByID(id: Long, mapper: (
    id: Long,
    reminderID: String?,
    localNotificationId: String?,
    triggerTimestamp: Long?
  ) -> T): Query<T> = GetByIDQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  override fun getByID(id: Long): Query<ScheduledNotification> = getByID(id) { id_, reminderID, localNotificationId, triggerTimestamp ->
    ScheduledNotification(id_, reminderID, localNotificationId, triggerTimestamp)
  }

  override fun <T : Any> getByReminder(reminderID: String?, mapper: (
    id: Long,
    reminderID: String?,
    localNotificationId: String?,
    triggerTimestamp: Long?
  ) -> T): Query<T> = GetByReminderQuery(reminderID) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  override fun getByReminder(reminderID: String?): Query<ScheduledNotification> = getByReminder(reminderID) { id, reminderID_, localNotificationId, triggerTimestamp ->
    ScheduledNotification(id, reminderID_, localNotificationId, triggerTimestamp)
  }

  override fun <T : Any> getNotificationOlderThan(triggerTimestamp: Long?, mapper: (
    id: Long,
    reminderID: String?,
    localNotificationId: String?,
    triggerTimestamp: Long?
  ) -> T): Query<T> = GetNotificationOlderThanQuery(triggerTimestamp) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  /**
   * localNotificationId must be non-null here. A matching row holding null there makes the !!
   * throw NullPointerException, while reminderID and the timestamp stay nullable.
   */
  override fun getNotificationOlderThan(triggerTimestamp: Long?): Query<GetNotificationOlderThan> = getNotificationOlderThan(triggerTimestamp) { id, reminderID, localNotificationId, triggerTimestamp_ ->
    GetNotificationOlderThan(id, reminderID, localNotificationId!!, triggerTimestamp_)
  }

  override fun <T : Any> getNotificationBetweenTwoTimes(
    triggerTimestamp: Long?,
    triggerTimestamp_: Long?,
    mapper: (
      id: Long,
      reminderID: String?,
      localNotificationId: String?,
      triggerTimestamp: Long?
    ) -> T
  ): Query<T> = GetNotificationBetweenTwoTimesQuery(triggerTimestamp, triggerTimestamp_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  /**
   * This applies the same non-null rule for localNotificationId as getNotificationOlderThan.
   */
  override fun getNotificationBetweenTwoTimes(triggerTimestamp: Long?, triggerTimestamp_: Long?): Query<GetNotificationBetweenTwoTimes> = getNotificationBetweenTwoTimes(triggerTimestamp, triggerTimestamp_) { id, reminderID, localNotificationId, triggerTimestamp__ ->
    GetNotificationBetweenTwoTimes(id, reminderID, localNotificationId!!, triggerTimestamp__)
  }

  /**
   * id is not listed, so the database assigns it, and any of the three values may be bound as
   * null.
   */
  override fun insert(
    reminderID: String?,
    localNotificationId: String?,
    triggerTimestamp: Long?
  ) {
    driver.execute(1371924398, """INSERT INTO ScheduledNotification(reminderID, localNotificationId, triggerTimestamp) VALUES (?, ?, ?)""", 3) {
      bindString(1, reminderID)
      bindString(2, localNotificationId)
      bindLong(3, triggerTimestamp)
    }
    notifyQueries(1371924398, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  /**
   * Matches on notification.id and overwrites all three fields, nulls included. If no row has that
   * id, nothing changes and, unlike INSERT OR REPLACE, no row is added.
   */
  override fun update(notification: ScheduledNotification) {
    driver.execute(-1009372866, """UPDATE ScheduledNotification SET reminderID = ?, localNotificationId = ?, triggerTimestamp = ? WHERE id = ?""", 4) {
      bindString(1, notification.reminderID)
      bindString(2, notification.localNotificationId)
      bindLong(3, notification.triggerTimestamp)
      bindLong(4, notification.id)
    }
    notifyQueries(-1009372866, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  /**
   * Removes every scheduled row regardless of reminder or time.
   */
  override fun deleteAll() {
    driver.execute(-1400519787, """DELETE FROM ScheduledNotification""", 0)
    notifyQueries(-1400519787, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  /**
   * An id with no row deletes nothing, but the lists are still notified.
   */
  override fun deleteByID(id: Long) {
    driver.execute(1546346009, """DELETE FROM ScheduledNotification WHERE id = ?""", 1) {
      bindLong(1, id)
    }
    notifyQueries(1546346009, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  /**
   * A null reminderID makes the SQL "reminderID IS ?", so it deletes the rows whose reminderID is
   * null instead of none.
   */
  override fun deleteByReminder(reminderID: String?) {
    driver.execute(null, """DELETE FROM ScheduledNotification WHERE reminderID ${ if (reminderID == null) "IS" else "=" } ?""", 1) {
      bindString(1, reminderID)
    }
    notifyQueries(1046419542, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  /**
   * The comparison is strict, so a row stamped exactly at triggerTimestamp is kept. A null
   * argument deletes nothing, and rows whose own triggerTimestamp is null are never deleted,
   * because comparisons with NULL are never true.
   */
  override fun deleteOlderThan(triggerTimestamp: Long?) {
    driver.execute(-1672917530, """DELETE FROM ScheduledNotification WHERE triggerTimestamp < ?""", 1) {
      bindLong(1, triggerTimestamp)
    }
    notifyQueries(-1672917530, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  /**
   * createArguments builds a parenthesized list with one placeholder per id. For example, three
   * ids give three placeholders, bound at indexes 1 to 3 in the collection's iteration order.
   */
  override fun deleteByUUIDs(id: Collection<Long>) {
    val idIndexes = createArguments(count = id.size)
    // The SQL text changes with the collection size, so it gets a null identifier rather than a
    // fixed one.
    driver.execute(null, """DELETE FROM ScheduledNotification WHERE id IN $idIndexes""", id.size) {
      id.forEachIndexed { index, id_ ->
        bindLong(index + 1, id_)
      }
    }
    notifyQueries(1193454713, {
      database.scheduledNotificationQueries.getAll +
          database.scheduledNotificationQueries.getByID +
          database.scheduledNotificationQueries.getByReminder +
          database.scheduledNotificationQueries.getNotificationOlderThan +
          database.scheduledNotificationQueries.getNotificationBetweenTwoTimes
    })
  }

  private inner class GetByIDQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getByID, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1652183062, """SELECT * FROM ScheduledNotification WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "scheduledNotification.sq:getByID"
  }

  private inner class GetNotificationOlderThanQuery<out T : Any>(
    public val triggerTimestamp: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getNotificationOlderThan, mapper) {
    /**
     * The earliest trigger comes first. A null bound or a null stored timestamp never satisfies
     * "<", so such rows never appear.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1265412734, """SELECT * FROM ScheduledNotification WHERE triggerTimestamp < ? ORDER BY triggerTimestamp""", 1) {
      bindLong(1, triggerTimestamp)
    }

    override fun toString(): String = "scheduledNotification.sq:getNotificationOlderThan"
  }

  private inner class GetNotificationBetweenTwoTimesQuery<out T : Any>(
    public val triggerTimestamp: Long?,
    public val triggerTimestamp_: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getNotificationBetweenTwoTimes, mapper) {
    /**
     * Both bounds are inclusive. The result is empty when the lower bound exceeds the upper one or
     * when either bound is null.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1772413060, """SELECT * FROM ScheduledNotification WHERE triggerTimestamp BETWEEN ? AND ? ORDER BY triggerTimestamp""", 2) {
      bindLong(1, triggerTimestamp)
      bindLong(2, triggerTimestamp_)
    }

    override fun toString(): String = "scheduledNotification.sq:getNotificationBetweenTwoTimes"
  }

  private inner class GetByReminderQuery<out T : Any>(
    public val reminderID: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getByReminder, mapper) {
    /**
     * Rows are ordered by trigger time. A null reminderID selects the rows whose reminderID is
     * null, through IS.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ScheduledNotification WHERE reminderID ${ if (reminderID == null) "IS" else "=" } ? ORDER BY triggerTimestamp""", 1) {
      bindString(1, reminderID)
    }

    override fun toString(): String = "scheduledNotification.sq:getByReminder"
  }
}
