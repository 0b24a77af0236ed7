/*
 * Wraps the Region table with SQLDelight. getAllRegion builds a listenable Query over every row,
 * and the mapper-free overload wraps each row in Region. insertRegion and deleteAll run their SQL
 * through the shared driver, then call notifyQueries so that any live getAllRegion queries re-run.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.Region
import kaz.bpmandroid.db.RegionQueries

internal class RegionQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), RegionQueries {
  /**
   * Holds the live getAllRegion queries; notifyQueries re-runs whatever list the writes reach
   * through database.regionQueries.
   */
  internal val getAllRegion: MutableList<Query<*>> = copyOnWriteList()

  override fun <T : Any> getAllRegion(mapper: (id: Long, region: String?) -> T): Query<T> = Query(-692734615, getAllRegion, driver, "region.sq", "getAllRegion", "SELECT * FROM Region") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  }

  override fun getAllRegion(): Query<Region> = getAllRegion { id, region ->
    Region(
      id,
      region
    )
  }

  override fun insertRegion(region: String?) {
    driver.execute(502422327, """INSERT INTO Region (region) VALUES (?)""", 1) {
      bindString(1, region)
    }
    notifyQueries(502422327) { database.regionQueries.getAllRegion }
  }

  override fun deleteAll() {
    driver.execute(-1794677748, """DELETE FROM Region""", 0)
    notifyQueries(-1794677748) { database.regionQueries.getAllRegion }
  }
}
