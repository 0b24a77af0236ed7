/*
 * Runs SQL against the Country table through a SqlDriver and returns rows as live Query objects or
 * Country values. Each read has its own listener list. Every write calls notifyQueries with all
 * five lists, so any query listening on them re-runs after an insert, update or delete. Reads come
 * in pairs: a generic form reads the five columns by position into a caller's mapper, and a plain
 * form passes that mapper's values to CountryFactory. Reads with a parameter use private inner
 * query classes, whose execute binds the stored argument each time the query runs.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.db.CountryQueries

/**
 * The driver runs every statement. The database object is used only to reach its countryQueries
 * lists when a write notifies listeners.
 */
internal class CountryQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), CountryQueries {
  /**
   * Listener list for getAllCountry queries, walked by notifyQueries after each write. Being
   * copy-on-write, a listener added or removed during notification does not change the iteration
   * already in progress.
   */
  internal val getAllCountry: MutableList<Query<*>> = copyOnWriteList()

  internal val countAllCountry: MutableList<Query<*>> = copyOnWriteList()

  internal val isCountryNotAvailable: MutableList<Query<*>> = copyOnWriteList()

  internal val getCountryByName: MutableList<Query<*>> = copyOnWriteList()

  internal val getCountryById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 4 from SELECT *, so the mapper gets them in table order: id,
   * name, regionId, visibiltiy, deviceAvailable.
   */
  override fun <T : Any> getAllCountry(mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T> = Query(-1433498443, getAllCountry, driver, "country.sq", "getAllCountry", "SELECT * FROM Country") { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  /**
   * id and name must be non-null. A row with null in either makes the !! throw
   * NullPointerException, while the last three columns pass through nullable.
   */
  override fun getAllCountry(): Query<Country> = getAllCountry { id, name, regionId, visibiltiy, deviceAvailable ->
    CountryFactory(id!!, name!!, regionId, visibiltiy, deviceAvailable)
  }

  /**
   * COUNT(*) always yields exactly one row, and 0 for an empty table, so the !! never meets null.
   */
  override fun countAllCountry(): Query<Long> = Query(1408916364, countAllCountry, driver, "country.sq", "countAllCountry", "SELECT COUNT(*) FROM Country") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * A row comes back only when the country is not marked as having a device available (1).
   */
  override fun <T : Any> isCountryNotAvailable(id: Long, mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T> = IsCountryNotAvailableQuery(id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  /**
   * Returns no row when the id does not exist, and also when that row's deviceAvailable is 1. The
   * non-null rule for id and name applies as in getAllCountry.
   */
  override fun isCountryNotAvailable(id: Long): Query<Country> = isCountryNotAvailable(id) { id, name, regionId, visibiltiy, deviceAvailable ->
    CountryFactory(id!!, name!!, regionId, visibiltiy, deviceAvailable)
  }

  override fun <T : Any> getCountryByName(name: String, mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T> = GetCountryByNameQuery(name) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  /**
   * The name is matched with an exact = comparison, and every row sharing that name is returned.
   */
  override fun getCountryByName(name: String): Query<Country> = getCountryByName(name) { id, name, regionId, visibiltiy, deviceAvailable ->
    CountryFactory(id!!, name!!, regionId, visibiltiy, deviceAvailable)
  }

  override fun <T : Any> getCountryById(id: Long, mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T> = GetCountryByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  override fun getCountryById(id: Long): Query<Country> = getCountryById(id) { id, name, regionId, visibiltiy, deviceAvailable ->
    CountryFactory(id!!, name!!, regionId, visibiltiy, deviceAvailable)
  }

  /**
   * Sets one country's flag to 0, after which isCountryNotAvailable(id) returns that row because 0
   * is not 1. An id with no row changes nothing but still triggers notification.
   */
  override fun updateCountryAsUnAvailable(id: Long) {
    driver.execute(-234787005, """UPDATE Country SET deviceAvailable = 0 WHERE id = ?""", 1,
        UpdateCountryAsUnAvailableBinder(id))
    // All five read lists are notified, not only the id-based ones, so every live Country query
    // re-runs.
    notifyQueries(-234787005, {
      database.countryQueries.getAllCountry + database.countryQueries.countAllCountry +
          database.countryQueries.isCountryNotAvailable + database.countryQueries.getCountryByName +
          database.countryQueries.getCountryById
    })
  }

  /**
   * Removes every row, after which countAllCountry reads 0 and getAllCountry is empty.
   */
  override fun deleteAll() {
    driver.execute(1129745646, """DELETE FROM Country""", 0)
    notifyQueries(1129745646, {
      database.countryQueries.getAllCountry + database.countryQueries.countAllCountry +
          database.countryQueries.isCountryNotAvailable + database.countryQueries.getCountryByName +
          database.countryQueries.getCountryById
    })
  }

  /**
   * id is not in the column list, so the database supplies it. The statement lists visibiltiy
   * before regionId, the reverse of the read order, so the bind indexes below follow this
   * statement and not the cursor positions.
   */
  override fun insertCountry(
    name: String?,
    visibiltiy: Long?,
    regionId: Long?,
    deviceAvailable: Long?
  ) {
    driver.execute(-1779390286, """INSERT INTO Country(name, visibiltiy, regionId, deviceAvailable) VALUES (?, ?, ?, ?)""", 4) {
      bindString(1, name)
      bindLong(2, visibiltiy)
      bindLong(3, regionId)
      bindLong(4, deviceAvailable)
    }
    notifyQueries(-1779390286, {
      database.countryQueries.getAllCountry + database.countryQueries.countAllCountry +
          database.countryQueries.isCountryNotAvailable + database.countryQueries.getCountryByName +
          database.countryQueries.getCountryById
    })
  }

  private inner class IsCountryNotAvailableQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(isCountryNotAvailable, mapper) {
    /**
     * IS NOT is used instead of != so that a null deviceAvailable also matches. For example, a
     * value of 0 or null returns the row, while 1 returns nothing; with != a null would match
     * nothing.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1950542090, """SELECT * FROM Country WHERE id = ? AND deviceAvailable IS NOT 1""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "country.sq:isCountryNotAvailable"
  }

  private inner class GetCountryByNameQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCountryByName, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1310064529, """SELECT * FROM Country WHERE name = ?""", 1) {
      bindString(1, name)
    }

    override fun toString(): String = "country.sq:getCountryByName"
  }

  private inner class GetCountryByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCountryById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1314893011, """SELECT * FROM Country WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "country.sq:getCountryById"
  }
}

// Maps a selected row's columns to a Country.
private object CountryFactory :
  kotlin.jvm.functions.Function5<kotlin.Long, kotlin.String, kotlin.Long?, kotlin.Long?, kotlin.Long?,
      Country> {
  /**
   * Arguments come in the query's column order, and the three nullable columns pass to Country
   * unchanged, null included.
   */
  override fun invoke(
    id: kotlin.Long,
    name: kotlin.String,
    merchant_fees: kotlin.Long?,
    fees_and_payouts: kotlin.Long?,
    transfer_time: kotlin.Long?
  ): Country = Country(
      id,
      name,
      merchant_fees,
      fees_and_payouts,
      transfer_time
  )
}

// Binds the country id as the first statement parameter.
private class UpdateCountryAsUnAvailableBinder(
  private val id: kotlin.Long
) : Function1<SqlPreparedStatement, kotlin.Unit> {
  /**
   * Called by driver.execute to fill the prepared statement before the update runs.
   */
  override fun invoke(execute: SqlPreparedStatement) {
    // Parameter indices start at 1, so this fills the statement's first placeholder.
    execute.bindLong(1, id)
  }
}
