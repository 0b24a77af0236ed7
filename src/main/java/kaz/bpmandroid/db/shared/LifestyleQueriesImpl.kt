/*
 * Reads and writes the Lifestyle table through a SqlDriver, and builds per-day averages that
 * combine lifestyle scores with blood-pressure readings. Three listener lists back the three
 * reads, and every write ends with notifyQueries over all three so live queries re-run. The id
 * lookup and the graph data run through private inner query classes that bind their arguments on
 * each execution. The delete and the graph query pick "IS" or "=" depending on whether userId is
 * null. Their SQL text therefore varies and is passed to the driver with a null identifier instead
 * of a fixed one.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.GetLifestyleGraphData
import kaz.bpmandroid.db.GetRecentLifestyle
import kaz.bpmandroid.db.Lifestyle
import kaz.bpmandroid.db.LifestyleQueries

internal class LifestyleQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LifestyleQueries {
  internal val getRecentLifestyle: MutableList<Query<*>> = copyOnWriteList()

  internal val getLifestyleByID: MutableList<Query<*>> = copyOnWriteList()

  internal val getLifestyleGraphData: MutableList<Query<*>> = copyOnWriteList()

  /**
   * MAX(id) over an empty table still returns one row holding null, so the mapper receives null
   * rather than no row.
   */
  override fun <T : Any> getRecentLifestyle(mapper: (MAX: Long?) -> T): Query<T> = Query(-1345112270, getRecentLifestyle, driver, "lifestyle.sq", "getRecentLifestyle", "SELECT MAX(id) FROM Lifestyle") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  override fun getRecentLifestyle(): Query<GetRecentLifestyle> = getRecentLifestyle { MAX ->
    GetRecentLifestyle(
      MAX
    )
  }

  /**
   * Clears the entries of every user, not just one.
   */
  override fun deleteAllData() {
    driver.execute(-1547420951, """DELETE FROM Lifestyle""", 0)
    notifyQueries(-1547420951, {
      database.lifestyleQueries.getRecentLifestyle + database.lifestyleQueries.getLifestyleByID +
          database.lifestyleQueries.getLifestyleGraphData
    })
  }

  /**
   * id is left out of the column list so the database supplies it. InsertLifestyleBinder fills the
   * ten placeholders in the order of that column list.
   */
  override fun insertLifestyle(
    parentId: Long?,
    userId: Long?,
    date: String?,
    diet: Long?,
    exercise: Long?,
    mood: Long?,
    sleep: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) {
    driver.execute(1196420617, """INSERT INTO Lifestyle(parentId,userId,date,diet,exercise,mood,sleep,userCreatedTimestamp,creationTimestamp,lastUpdateTimestamp) VALUES (?,?,?,?,?,?,?,?,?,?)""", 10,
        InsertLifestyleBinder(parentId, userId, date, diet, exercise, mood, sleep,
        userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp))
    notifyQueries(1196420617, {
      database.lifestyleQueries.getRecentLifestyle + database.lifestyleQueries.getLifestyleByID +
          database.lifestyleQueries.getLifestyleGraphData
    })
  }

  override fun <T : Any> getLifestyleByID(id: Long, mapper: (
    id: Long?,
    parentId: Long?,
    userId: Long?,
    date: String?,
    diet: Long?,
    exercise: Long?,
    mood: Long?,
    sleep: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) -> T): Query<T> = GetLifestyleByIDQuery(id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Only id must be non-null, enforced by !!. The other ten columns pass through nullable.
   */
  override fun getLifestyleByID(id: Long): Query<Lifestyle> = getLifestyleByID(id) { id_, parentId, userId, date, diet, exercise, mood, sleep, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp ->
    Lifestyle(
      id_!!,
      parentId,
      userId,
      date,
      diet,
      exercise,
      mood,
      sleep,
      userCreatedTimestamp,
      creationTimestamp,
      lastUpdateTimestamp
    )
  }

  /**
   * The bounds are inclusive, so a range of 1000 to 2000 keeps rows stamped exactly 1000 or 2000.
   * A null bound returns no rows because BETWEEN with NULL is never true. That same filter drops
   * null timestamps, which keeps Day non-null for the !! on column 0.
   */
  override fun <T : Any> getLifestyleGraphData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (
      day: String,
      DIA: Double?,
      PULSE: Double?,
      SYS: Double?,
      diet: Double?,
      exercise: Double?,
      mood: Double?,
      sleep: Double?
    ) -> T
  ): Query<T> = GetLifestyleGraphDataQuery(userCreatedTimestamp, userCreatedTimestamp_, userId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getDouble(3),
      cursor.getDouble(4),
      cursor.getDouble(5),
      cursor.getDouble(6),
      cursor.getDouble(7)
    )
  }

  override fun getLifestyleGraphData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?
  ): Query<GetLifestyleGraphData> = getLifestyleGraphData(userCreatedTimestamp,
      userCreatedTimestamp_, userId) { day, DIA, PULSE, SYS, diet, exercise, mood, sleep ->
    GetLifestyleGraphData(
      day,
      DIA,
      PULSE,
      SYS,
      diet,
      exercise,
      mood,
      sleep
    )
  }

  /**
   * If no row has lifestyle.id, INSERT OR REPLACE inserts a new row instead of failing.
   */
  override fun updateLifestyleData(lifestyle: Lifestyle) {
    // Values bind by position in the Lifestyle table's column order; the row with this id is
    // replaced.
    driver.execute(-1866950290, """INSERT OR REPLACE INTO Lifestyle VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 11,
        UpdateLifestyleDataBinder(lifestyle))
    notifyQueries(-1866950290, {
      database.lifestyleQueries.getRecentLifestyle + database.lifestyleQueries.getLifestyleByID +
          database.lifestyleQueries.getLifestyleGraphData
    })
  }

  override fun deleteLifestyleById(id: Long, userId: Long?) {
    // When userId is null the SQL becomes "userId IS ?" bound to null, which matches rows whose
    // userId is null; "= NULL" would match nothing. A row with this id but a different userId is
    // left in place.
    driver.execute(null, """DELETE FROM Lifestyle WHERE id = ? AND userId ${ if (userId == null) "IS" else "=" } ?""", 2) {
      bindLong(1, id)
      bindLong(2, userId)
    }
    // A fixed identifier is used for notification even though execute received null, so listeners
    // are told as for any other write.
    notifyQueries(-222104536, {
      database.lifestyleQueries.getRecentLifestyle + database.lifestyleQueries.getLifestyleByID +
          database.lifestyleQueries.getLifestyleGraphData
    })
  }

  private inner class GetLifestyleByIDQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLifestyleByID, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-2088013716, """SELECT * FROM Lifestyle WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "lifestyle.sq:getLifestyleByID"
  }

  /**
   * Timestamps are divided by 1000 before 'unixepoch', so they are read as milliseconds. For
   * example, 86,400,000 becomes 86,400 s, which is 1970-01-02 00:00 UTC, then shifted to the local
   * zone before formatting as yyyy-mm-dd. A day with lifestyle entries but no readings keeps null
   * DIA, PULSE and SYS, and a day with only readings does not appear.
   */
  private inner class GetLifestyleGraphDataQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLifestyleGraphData, mapper) {
    /**
     * Lifestyle entries in the range are averaged per local day; the user's readings of the same
     * day (dated by their master row) are averaged and joined on. userId is bound twice.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT L.Day, R.DIA, R.PULSE, R.SYS, L.Diet, L.Exercise, L.Mood, L.Sleep
    |FROM (SELECT strftime('%Y-%m-%d', userCreatedTimestamp / 1000, 'unixepoch', 'localtime') AS Day,
    |    AVG(diet) AS Diet, AVG(exercise) AS Exercise, AVG(mood) AS Mood, AVG(sleep) AS Sleep
    |    FROM Lifestyle
    |    WHERE userCreatedTimestamp BETWEEN ? AND ? AND userId ${ if (userId == null) "IS" else "=" } ?
    |    GROUP BY Day) L
    |LEFT JOIN (SELECT strftime('%Y-%m-%d', M.userCreatedTimestamp / 1000, 'unixepoch', 'localtime') AS Day,
    |    AVG(CAST(R.diastolic AS REAL)) AS DIA, AVG(CAST(R.pulse AS REAL)) AS PULSE,
    |    AVG(CAST(R.systolic AS REAL)) AS SYS
    |    FROM Reading R JOIN MasterData M ON R.parentId = M.id
    |    WHERE R.userId ${ if (userId == null) "IS" else "=" } ?
    |    GROUP BY Day) R ON R.Day = L.Day
    |ORDER BY L.Day
    """.trimMargin(), 4) {
      // Indexes 1 and 2 bound the lifestyle rows by their userCreatedTimestamp.
      bindLong(1, userCreatedTimestamp)
      bindLong(2, userCreatedTimestamp_)
      // Index 3 filters the lifestyle rows by user and index 4 filters the readings. The Reading
      // subquery has no date bound of its own; only the join on Day limits which of its days are
      // kept.
      bindLong(3, userId)
      bindLong(4, userId)
    }

    override fun toString(): String = "lifestyle.sq:getLifestyleGraphData"
  }
}
