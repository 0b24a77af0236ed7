/*
 * Reads and writes the MasterData table through a SqlDriver. Three listener lists back its reads,
 * and every write notifies all three so live queries re-run. The reads return ids ordered by date,
 * one full row by id through an inner query class, or the largest id through
 * MasterLastInsertRowIdCursorMapper and MasterLastInsertRowIdFactory. Inserts and full-row
 * replacements bind their values through InsertMasterDataBinder and UpdateMasterDataBinder.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.MasterData
import kaz.bpmandroid.db.MasterQueries
import kaz.bpmandroid.db.master.LastInsertRowId

internal class MasterQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MasterQueries {
  internal val getDataIdByDate: MutableList<Query<*>> = copyOnWriteList()

  internal val getMasterDataById: MutableList<Query<*>> = copyOnWriteList()

  internal val lastInsertRowId: MutableList<Query<*>> = copyOnWriteList()

  override fun deleteAllData() {
    driver.execute(1615004557, """DELETE FROM MasterData""", 0)
    notifyQueries(1615004557, {
      database.masterQueries.getDataIdByDate + database.masterQueries.getMasterDataById +
          database.masterQueries.lastInsertRowId
    })
  }

  /**
   * A null userId switches the SQL to "IS", which matches rows whose userId is null. Because the
   * text varies, execute is given a null identifier while notification keeps a fixed one.
   */
  override fun deleteFromMasterById(id: Long, userId: Long?) {
    driver.execute(null, """DELETE FROM MasterData WHERE id = ? AND userId ${ if (userId == null) "IS" else "=" } ?""", 2) {
      bindLong(1, id)
      bindLong(2, userId)
    }
    notifyQueries(-1225706118, {
      database.masterQueries.getDataIdByDate + database.masterQueries.getMasterDataById +
          database.masterQueries.lastInsertRowId
    })
  }

  /**
   * Master row ids, the most recently dated first.
   */
  override fun getDataIdByDate(): Query<Long> = Query(-1929622381, getDataIdByDate, driver, "master.sq", "getDataIdByDate", "SELECT id FROM MasterData ORDER BY userCreatedTimestamp DESC") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Only column 0, the id, is forced non-null with !!. The other five columns reach the mapper as
   * they are.
   */
  override fun <T : Any> getMasterDataById(id: Long, mapper: (
    id: Long,
    type: String?,
    userId: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) -> T): Query<T> = GetMasterDataByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  override fun getMasterDataById(id: Long): Query<MasterData> = getMasterDataById(id) { id_, type, userId, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp ->
    MasterData(
      id_,
      type,
      userId,
      userCreatedTimestamp,
      creationTimestamp,
      lastUpdateTimestamp
    )
  }

  /**
   * id is not listed, so the database assigns it. lastInsertRowId afterwards reads the largest id
   * present.
   */
  override fun insert(
    type: String?,
    userId: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) {
    driver.execute(-1283717463, """INSERT INTO MasterData(type,userId,userCreatedTimestamp,creationTimestamp,lastUpdateTimestamp) VALUES (?,?,?,?,?)""", 5,
        InsertMasterDataBinder(type, userId, userCreatedTimestamp, creationTimestamp,
        lastUpdateTimestamp))
    notifyQueries(-1283717463, {
      database.masterQueries.getDataIdByDate + database.masterQueries.getMasterDataById +
          database.masterQueries.lastInsertRowId
    })
  }

  /**
   * Returns the largest id currently in the table, not SQLite's last_insert_rowid(). For example,
   * with ids 3 and 7 present it gives 7 whichever was inserted last. An empty table gives one row
   * with null, which is wrapped as LastInsertRowId(null).
   */
  override fun <T : Any> lastInsertRowId(mapper: (lastInsertRowId: Long?) -> T): Query<T> = Query(-366410958, lastInsertRowId, driver, "master.sq", "lastInsertRowId", "SELECT MAX(id) FROM MasterData", MasterLastInsertRowIdCursorMapper(mapper))

  override fun lastInsertRowId(): Query<LastInsertRowId> = lastInsertRowId(MasterLastInsertRowIdFactory)

  /**
   * When masterData.id matches no row, INSERT OR REPLACE adds it as a new row.
   */
  override fun updateMasterData(masterData: MasterData) {
    // Values bind by position in the MasterData table's column order; the row with this id is
    // replaced.
    driver.execute(2008400493, """INSERT OR REPLACE INTO MasterData VALUES (?, ?, ?, ?, ?, ?)""", 6,
        UpdateMasterDataBinder(masterData))
    // All three lists are notified, so getDataIdByDate and lastInsertRowId re-run as well as the
    // id lookup.
    notifyQueries(2008400493, {
      database.masterQueries.getDataIdByDate + database.masterQueries.getMasterDataById +
          database.masterQueries.lastInsertRowId
    })
  }

  private inner class GetMasterDataByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMasterDataById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1044347245, """SELECT * FROM MasterData WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "master.sq:getMasterDataById"
  }
}
