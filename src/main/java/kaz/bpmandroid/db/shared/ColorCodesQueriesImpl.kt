/*
 * Runs the colour-stage SQL behind the ColorCodes query interface on a SqlDriver. Reads are
 * returned as Query objects that run their SQL each time they are executed and turn each cursor
 * row into a value through a mapper. Writes run directly and then call notifyQueries, so live
 * queries of both read kinds run again. The two lists of live queries are the state shared between
 * reads and writes.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.ColorCodes
import kaz.bpmandroid.db.ColorCodesQueries
import kaz.bpmandroid.db.GetHexColorFromSysAndDiaRange

internal class ColorCodesQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ColorCodesQueries {
  /**
   * These are copy-on-write lists, so notifyQueries can walk them while queries join or leave.
   */
  internal val getHexColorFromSysAndDiaRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getDataFromRegionId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position. Positions 0 to 7 are the table's columns in the mapper's order,
   * and 8 is the HexColorMax alias, a second copy of HexColor. The id at 0 is forced non-null with
   * !!.
   */
  override fun <T : Any> getHexColorFromSysAndDiaRange(
    sys: Long?,
    dia: Long?,
    dia_: Long?,
    regionId: Long?,
    mapper: (
      id: Long,
      Stage: String?,
      HexColor: String?,
      RegionId: Long?,
      MinSYS: Long?,
      MaxSYS: Long?,
      MinDIA: Long?,
      MaxDIA: Long?,
      HexColorMax: String?
    ) -> T
  ): Query<T> = GetHexColorFromSysAndDiaRangeQuery(sys, dia, dia_, regionId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  /**
   * Passes a mapper that only builds the generated row class, so both forms run the same SQL.
   */
  override fun getHexColorFromSysAndDiaRange(
    sys: Long?,
    dia: Long?,
    dia_: Long?,
    regionId: Long?
  ): Query<GetHexColorFromSysAndDiaRange> = getHexColorFromSysAndDiaRange(sys, dia, dia_,
      regionId) { id, Stage, HexColor, RegionId, MinSYS, MaxSYS, MinDIA, MaxDIA, HexColorMax ->
    GetHexColorFromSysAndDiaRange(
      id,
      Stage,
      HexColor,
      RegionId,
      MinSYS,
      MaxSYS,
      MinDIA,
      MaxDIA,
      HexColorMax
    )
  }

  override fun <T : Any> getDataFromRegionId(regionId: Long?, mapper: (
    id: Long,
    Stage: String?,
    HexColor: String?,
    RegionId: Long?,
    MinSYS: Long?,
    MaxSYS: Long?,
    MinDIA: Long?,
    MaxDIA: Long?
  ) -> T): Query<T> = GetDataFromRegionIdQuery(regionId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  override fun getDataFromRegionId(regionId: Long?): Query<ColorCodes> =
      getDataFromRegionId(regionId) { id, Stage, HexColor, RegionId, MinSYS, MaxSYS, MinDIA, MaxDIA ->
    ColorCodes(
      id,
      Stage,
      HexColor,
      RegionId,
      MinSYS,
      MaxSYS,
      MinDIA,
      MaxDIA
    )
  }

  override fun insertColorCodes(
    stage: String?,
    hexColor: String?,
    regionId: Long?,
    minSYS: Long?,
    maxSYS: Long?,
    minDIA: Long?,
    maxDIA: Long?
  ) {
    // The leading number is the identifier the driver can cache the prepared statement under.
    // Parameters are bound 1-based, in VALUES order.
    driver.execute(-1528153346, """INSERT INTO ColorCodes(Stage, HexColor, RegionId, MinSYS, MaxSYS, MinDIA, MaxDIA) VALUES (?, ?, ?, ?, ?, ?, ?)""", 7) {
      bindString(1, stage)
      bindString(2, hexColor)
      bindLong(3, regionId)
      bindLong(4, minSYS)
      bindLong(5, maxSYS)
      bindLong(6, minDIA)
      bindLong(7, maxDIA)
    }
    // Both read kinds are told to refresh, since a new row can change which stage a reading
    // matches and what a region lists.
    notifyQueries(-1528153346, {
      database.colorCodesQueries.getHexColorFromSysAndDiaRange +
          database.colorCodesQueries.getDataFromRegionId
    })
  }

  override fun deleteColorCode(regionId: Long?) {
    // SQL never treats RegionId = NULL as true, so a null regionId switches the operator to IS.
    // For example, null gives WHERE RegionId IS ? and deletes the rows with no region, while 3
    // gives WHERE RegionId = ?. Because the SQL text varies, null is passed as the identifier, so
    // the statement is not cached.
    driver.execute(null, """DELETE FROM ColorCodes WHERE RegionId ${ if (regionId == null) "IS" else "=" } ?""", 1) {
      bindLong(1, regionId)
    }
    notifyQueries(1311380232, {
      database.colorCodesQueries.getHexColorFromSysAndDiaRange +
          database.colorCodesQueries.getDataFromRegionId
    })
  }

  override fun deleteAllColorCodes() {
    driver.execute(-1069637531, """DELETE FROM ColorCodes""", 0)
    notifyQueries(-1069637531, {
      database.colorCodesQueries.getHexColorFromSysAndDiaRange +
          database.colorCodesQueries.getDataFromRegionId
    })
  }

  private inner class GetHexColorFromSysAndDiaRangeQuery<out T : Any>(
    public val sys: Long?,
    public val dia: Long?,
    public val dia_: Long?,
    public val regionId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getHexColorFromSysAndDiaRange, mapper) {
    /**
     * Rows are inserted stage by stage from the lowest up, so the highest id among the stages
     * that SYS or DIA falls in is the higher stage.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *, HexColor AS HexColorMax FROM ColorCodes
    |WHERE (? BETWEEN MinSYS AND MaxSYS OR (? >= MinDIA AND ? <= MaxDIA))
    |AND RegionId ${ if (regionId == null) "IS" else "=" } ?
    |ORDER BY id DESC LIMIT 1
    """.trimMargin(), 4) {
      // sys feeds the inclusive BETWEEN on SYS, dia feeds the MinDIA test and dia_ feeds the
      // MaxDIA test, so passing the same DIA value twice checks the stage's DIA range. For
      // example, 135, 85, 85 matches every stage with 135 in its SYS range or 85 in its DIA range,
      // and LIMIT 1 keeps only the highest id. A null sys or dia makes its own test NULL, so only
      // the other side can match, and no match gives no row.
      bindLong(1, sys)
      bindLong(2, dia)
      bindLong(3, dia_)
      bindLong(4, regionId)
    }

    override fun toString(): String = "colorCodes.sq:getHexColorFromSysAndDiaRange"
  }

  private inner class GetDataFromRegionIdQuery<out T : Any>(
    public val regionId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDataFromRegionId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ColorCodes WHERE RegionId ${ if (regionId == null) "IS" else "=" } ? ORDER BY id""", 1) {
      bindLong(1, regionId)
    }

    override fun toString(): String = "colorCodes.sq:getDataFromRegionId"
  }
}
