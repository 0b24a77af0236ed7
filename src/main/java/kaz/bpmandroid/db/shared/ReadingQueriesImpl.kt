/*
 * Runs the reading-related SQL through a SqlDriver and turns cursor rows into typed values, both
 * for per-reading lists and for averaged chart data. Each select has a generic overload that takes
 * a column-by-column mapper and a plain overload that builds the matching row class through it.
 * The generic overload wraps an inner Query class: its execute writes the SQL, choosing IS or =
 * for each nullable filter, and passes a binder that fills the ? slots in order. Every inner Query
 * enrolls in one of the copy-on-write lists declared at the top of the class. After running their
 * statement, insert and both deletes call notifyQueries over all of those lists plus the lifestyle
 * graph list, so live queries re-run after each write.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.GetAllDataBasedOnRange
import kaz.bpmandroid.db.GetAvgFromRange
import kaz.bpmandroid.db.GetDailyMonthlyAvg
import kaz.bpmandroid.db.GetDailyMorEveAvgData
import kaz.bpmandroid.db.GetDataFromID
import kaz.bpmandroid.db.GetFullDayAvgData
import kaz.bpmandroid.db.GetReadingAvgsInRange
import kaz.bpmandroid.db.GetReadingAvgsOfDayInRange
import kaz.bpmandroid.db.GetReadingDayHoursAvgsInRange
import kaz.bpmandroid.db.GetReadingMonthRangeAvgsInRange
import kaz.bpmandroid.db.GetReadingMonthlyAvgsInRange
import kaz.bpmandroid.db.GetTheLatestDateReadingData
import kaz.bpmandroid.db.GetTheMinMaxSysDIAValue
import kaz.bpmandroid.db.Reading
import kaz.bpmandroid.db.ReadingQueries
import kaz.bpmandroid.db.reading.LastInsertRowId

/**
 * Implements ReadingQueries on top of TransacterImpl, so writes made here can take part in
 * transactions opened through this object. database is used only to reach the listener lists of
 * this object and of the lifestyle queries when a write finishes.
 */
internal class ReadingQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ReadingQueries {
  /**
   * Each of these lists holds the Query objects of one select that currently have listeners.
   * Passing a list to a Query constructor is how a query enrolls, and notifyQueries walks the
   * lists to tell those queries their data changed. Because the lists are copy-on-write, a
   * notification pass reads a snapshot even if listeners are added or removed during it.
   */
  internal val getDataFromID: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Filled by the Query built directly in lastInsertRowId. That select has no parameters, so it
   * needs no inner Query class and can keep a fixed statement identifier.
   */
  internal val lastInsertRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val getFullDayAvgData: MutableList<Query<*>> = copyOnWriteList()

  internal val getDailyMorEveAvgData: MutableList<Query<*>> = copyOnWriteList()

  internal val getDailyMonthlyAvg: MutableList<Query<*>> = copyOnWriteList()

  internal val getTheLatestDateReadingData: MutableList<Query<*>> = copyOnWriteList()

  internal val getAvgFromRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getReadingAvgsOfDayInRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getReadingMonthlyAvgsInRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getReadingMonthRangeAvgsInRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getReadingDayHoursAvgsInRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getReadingAvgsInRange: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllDataBasedOnRange: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Plays the same role for the min/max select, which is also built directly because its SQL text
   * never changes.
   */
  internal val getTheMinMaxSysDIAValue: MutableList<Query<*>> = copyOnWriteList()

  internal val getReadingDataBasedOnDate: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Only column 5, the master id, is asserted non-null with `!!`; the joined reading, medication
   * and lifestyle columns are NULL on rows of the other types. The positions must follow the
   * SELECT list of GetDataFromIDQuery.
   */
  public override fun <T : Any> getDataFromID(userId: Long?, mapper: (
    readingID: Long?,
    date: String?,
    diastolic: String?,
    systolic: String?,
    pulse: String?,
    parentId: Long?,
    lastUpdateTimestamp: Long?,
    creationTimestamp: Long?,
    userCreatedTimestamp: Long?,
    type: String?,
    medicationID: Long?,
    taken: Long?,
    lifestyleID: Long?,
    diet: Long?,
    exercise: Long?,
    mood: Long?,
    sleep: Long?,
    lifestyleDate: String?
  ) -> T): Query<T> = GetDataFromIDQuery(userId) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getString(17)
    )
  }

  /**
   * Passes the GetDataFromID constructor as the mapper of the generic overload, so the SQL and the
   * column positions are defined only once. Each cursor row becomes one object holding all
   * eighteen values in SELECT order.
   */
  public override fun getDataFromID(userId: Long?): Query<GetDataFromID> = getDataFromID(userId) {
      readingID, date, diastolic, systolic, pulse, parentId, lastUpdateTimestamp, creationTimestamp,
      userCreatedTimestamp, type, medicationID, taken, lifestyleID, diet, exercise, mood, sleep,
      lifestyleDate ->
    GetDataFromID(
      readingID,
      date,
      diastolic,
      systolic,
      pulse,
      parentId!!,
      lastUpdateTimestamp,
      creationTimestamp,
      userCreatedTimestamp,
      type,
      medicationID,
      taken,
      lifestyleID,
      diet,
      exercise,
      mood,
      sleep,
      lifestyleDate
    )
  }

  /**
   * MAX(id) always yields exactly one row. On an empty table that value is NULL, and the mapper
   * gets null.
   */
  public override fun <T : Any> lastInsertRowId(mapper: (LATEST_ID: Long?) -> T): Query<T> = Query(1514798580, lastInsertRowId, driver, "reading.sq", "lastInsertRowId", "SELECT MAX(id) FROM Reading",
      LastInsertRowIdCursorMapper(mapper))

  /**
   * LastInsertRowIdFactory only wraps the nullable value. On an empty table the result row
   * therefore carries null instead of failing.
   */
  public override fun lastInsertRowId(): Query<LastInsertRowId> = lastInsertRowId(LastInsertRowIdFactory)

  /**
   * Forwards the five arguments to GetFullDayAvgDataQuery in the order their ? slots appear in the
   * SQL. The lambda reads column 0 as text and columns 1 to 3 as doubles, because ROUND over avg
   * yields REAL values.
   */
  public override fun <T : Any> getFullDayAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?,
    mapper: (
      DIA: String?,
      SYS: Double?,
      PULSE: Double?,
      displayTime: Double?
    ) -> T
  ): Query<T> = GetFullDayAvgDataQuery(userCreatedTimestamp, userCreatedTimestamp_, userId, userCreatedTimestamp__, userCreatedTimestamp___) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getDouble(3)
    )
  }

  /**
   * Yields at most one row. The CASE can only label a row 'Day', and unlabelled rows are dropped
   * before GROUP BY, so a window with no matching readings gives an empty result rather than a row
   * of nulls.
   */
  public override
      fun getFullDayAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?
  ): Query<GetFullDayAvgData> = getFullDayAvgData(userCreatedTimestamp, userCreatedTimestamp_,
      userId, userCreatedTimestamp__, userCreatedTimestamp___) {
      // Column 0 is the range label. WHERE t.RANGE IS NOT NULL keeps it non-null on every returned
      // row, and the !! on the first argument depends on that.
      DIA, PULSE, SYS, displayTime ->
    GetFullDayAvgData(
      DIA!!,
      PULSE,
      SYS,
      displayTime
    )
  }

  /**
   * Passes seven values to GetDailyMorEveAvgDataQuery in SQL order: two pairs of bounds for the
   * two labelled windows, then the user, then the outer window. The mapper reads the same four
   * column types as the full-day variant.
   */
  public override
      fun <T : Any> getDailyMorEveAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?,
    userId: Long?,
    userCreatedTimestamp____: Long?,
    userCreatedTimestamp_____: Long?,
    mapper: (
      DIA: String?,
      SYS: Double?,
      PULSE: Double?,
      displayTime: Double?
    ) -> T
  ): Query<T> = GetDailyMorEveAvgDataQuery(userCreatedTimestamp, userCreatedTimestamp_, userCreatedTimestamp__, userCreatedTimestamp___, userId, userCreatedTimestamp____, userCreatedTimestamp_____) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getDouble(3)
    )
  }

  /**
   * Returns up to two rows, one per label whose window holds at least one reading. A window with
   * no readings has no row at all, so callers cannot rely on both labels being present.
   */
  public override fun getDailyMorEveAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?,
    userId: Long?,
    userCreatedTimestamp____: Long?,
    userCreatedTimestamp_____: Long?
  ): Query<GetDailyMorEveAvgData> =
      getDailyMorEveAvgData(userCreatedTimestamp, userCreatedTimestamp_, userCreatedTimestamp__,
      userCreatedTimestamp___, userId, userCreatedTimestamp____, userCreatedTimestamp_____) {
      // As in getFullDayAvgData, the label column is non-null for every returned row, so the !! on
      // the first argument holds.
      DIA, PULSE, SYS, displayTime ->
    GetDailyMorEveAvgData(
      DIA!!,
      PULSE,
      SYS,
      displayTime
    )
  }

  /**
   * Hands the three filter values to GetDailyMonthlyAvgQuery. The lambda reads the day string from
   * column 0 and the three rounded averages, in SELECT order, as doubles.
   */
  public override fun <T : Any> getDailyMonthlyAvg(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (
      Day: String?,
      PULSE: Double?,
      type: Double?,
      DIA: Double?
    ) -> T
  ): Query<T> = GetDailyMonthlyAvgQuery(userCreatedTimestamp, userCreatedTimestamp_, userId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getDouble(3)
    )
  }

  public override fun getDailyMonthlyAvg(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?
  ): Query<GetDailyMonthlyAvg> = getDailyMonthlyAvg(userCreatedTimestamp, userCreatedTimestamp_,
      userId) {
      // The !! on Day relies on every grouped row having a day string. The BETWEEN filter already
      // excludes MasterData rows whose userCreatedTimestamp is NULL.
      Day, PULSE, type, DIA ->
    GetDailyMonthlyAvg(
      Day!!,
      PULSE,
      type,
      DIA
    )
  }

  /**
   * Wraps the caller's mapper in LatestDateReadingCursorMapper, which reads the seven columns by
   * position and asserts that column 3 is non-null.
   */
  public override fun <T : Any> getTheLatestDateReadingData(userId: Long?, mapper: (
    dias: String?,
    pulse: String?,
    systolic: String?,
    DayDate: String?,
    userCreatedTimestamp: Long?,
    readingID: Long?,
    masterId: Long?
  ) -> T): Query<T> = GetTheLatestDateReadingDataQuery(userId, LatestDateReadingCursorMapper(mapper))

  public override fun getTheLatestDateReadingData(userId: Long?):
      Query<GetTheLatestDateReadingData> = getTheLatestDateReadingData(userId) {
      // Passes the seven values on unchanged and in order to LatestDateReadingRowFactory. Its
      // parameter types match those of the cursor mapper, so the asserted fourth value fits its
      // String slot.
      dias, pulse, systolic, DayDate, userCreatedTimestamp, readingID, masterId ->
    LatestDateReadingRowFactory(
      dias,
      pulse,
      systolic,
      DayDate!!,
      userCreatedTimestamp,
      readingID,
      masterId
    )
  }

  /**
   * The cast is unchecked because GetAvgFromRangeCursorMapper is declared to return Any, but the
   * value it returns is exactly what mapper returns. The caller's mapper takes displaySession as
   * Long? and is accepted where a function taking Long is expected, because a function that
   * accepts null also accepts every non-null Long.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun <T : Any> getAvgFromRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userId_: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?,
    mapper: (
      displaySession: Long?,
      DIA: Double?,
      PULSE: Double?,
      SYS: Double?
    ) -> T
  ): Query<T> = GetAvgFromRangeQuery(userCreatedTimestamp, userCreatedTimestamp_, userId, userId_,
      userCreatedTimestamp__, userCreatedTimestamp___,
      GetAvgFromRangeCursorMapper(mapper) as (SqlCursor) -> T)

  public override
      fun getAvgFromRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userId_: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?
  ): Query<GetAvgFromRange> = getAvgFromRange(userCreatedTimestamp, userCreatedTimestamp_, userId,
      userId_, userCreatedTimestamp__, userCreatedTimestamp___) {
      // displaySession is 0 on the overall row and 1 or 2 on the session rows, so it is never NULL
      // and the !! holds.
      displaySession, DIA, PULSE, SYS ->
    GetAvgFromRange(
      displaySession!!,
      DIA,
      PULSE,
      SYS
    )
  }

  /**
   * Uses the same column layout as getDailyMonthlyAvg: the day text first, then three doubles.
   * Only the grouping inside the two queries differs.
   */
  public override
      fun <T : Any> getReadingAvgsOfDayInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (
      Day: String?,
      PULSE: Double?,
      type: Double?,
      DIA: Double?
    ) -> T
  ): Query<T> = GetReadingAvgsOfDayInRangeQuery(userCreatedTimestamp, userCreatedTimestamp_, userId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getDouble(3)
    )
  }

  public override fun getReadingAvgsOfDayInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?
  ): Query<GetReadingAvgsOfDayInRange> = getReadingAvgsOfDayInRange(userCreatedTimestamp,
      userCreatedTimestamp_, userId) {
      // Day is non-null here for the same reason as in getDailyMonthlyAvg: the BETWEEN filter
      // keeps NULL timestamps out of the grouping.
      Day, PULSE, type, DIA ->
    GetReadingAvgsOfDayInRange(
      Day!!,
      PULSE,
      type,
      DIA
    )
  }

  /**
   * Uses ReadingMonthlyAvgsCursorMapper, which reads the three averages first and the bucket label
   * last. That is the reverse of the day-based queries, because this SELECT lists the label after
   * the averages.
   */
  public override
      fun <T : Any> getReadingMonthlyAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (
      DIA: Double?,
      PULSE: Double?,
      SYS: Double?,
      dayRange: String?
    ) -> T
  ): Query<T> = GetReadingMonthlyAvgsInRangeQuery(userCreatedTimestamp, userCreatedTimestamp_, userId, ReadingMonthlyAvgsCursorMapper(mapper))

  public override fun getReadingMonthlyAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?
  ): Query<GetReadingMonthlyAvgsInRange> = getReadingMonthlyAvgsInRange(userCreatedTimestamp,
      userCreatedTimestamp_, userId) {
      // dayRange!! cannot throw, because the CASE has an ELSE branch. Even a row whose day string
      // is NULL gets the label "4".
      DIA, PULSE, SYS, dayRange ->
    ReadingMonthlyAvgsRowFactory(
      DIA,
      PULSE,
      SYS,
      dayRange!!
    )
  }

  /**
   * Column 0 is the month text in MM-YYYY form, produced by strftime('%m-%Y'). It is followed by
   * three doubles in SELECT order.
   */
  public override fun <T : Any> getReadingMonthRangeAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (
      Month: String?,
      PULSE: Double?,
      type: Double?,
      DIA: Double?
    ) -> T
  ): Query<T> = GetReadingMonthRangeAvgsInRangeQuery(userCreatedTimestamp, userCreatedTimestamp_, userId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getDouble(3)
    )
  }

  public override fun getReadingMonthRangeAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?
  ): Query<GetReadingMonthRangeAvgsInRange> = getReadingMonthRangeAvgsInRange(userCreatedTimestamp,
      userCreatedTimestamp_, userId) {
      // Month is non-null on every row because the BETWEEN filter removes NULL timestamps before
      // strftime runs.
      Month, PULSE, type, DIA ->
    GetReadingMonthRangeAvgsInRange(
      Month!!,
      PULSE,
      type,
      DIA
    )
  }

  /**
   * Reads the averages from columns 0 to 2 and the hour bucket from column 3, following the SELECT
   * order of GetReadingDayHoursAvgsInRangeQuery.
   */
  public override
      fun <T : Any> getReadingDayHoursAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (
      DIA: Double?,
      PULSE: Double?,
      SYS: Double?,
      hourRange: String?
    ) -> T
  ): Query<T> = GetReadingDayHoursAvgsInRangeQuery(userCreatedTimestamp, userCreatedTimestamp_, userId) { cursor ->
    mapper(
      cursor.getDouble(0),
      cursor.getDouble(1),
      cursor.getDouble(2),
      cursor.getString(3)
    )
  }

  public override
      fun getReadingDayHoursAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?
  ): Query<GetReadingDayHoursAvgsInRange> = getReadingDayHoursAvgsInRange(userCreatedTimestamp,
      userCreatedTimestamp_, userId) {
      // The CASE behind hourRange ends in ELSE "4", so the label is never NULL and the !! holds.
      DIA, PULSE, SYS, hourRange ->
    GetReadingDayHoursAvgsInRange(
      DIA,
      PULSE,
      SYS,
      hourRange!!
    )
  }

  /**
   * Here userId comes first, matching its position as the first ? in the SQL. Most of the other
   * range queries take the window bounds first.
   */
  public override fun <T : Any> getReadingAvgsInRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    mapper: (
      DIA: Double?,
      PULSE: Double?,
      SYS: Double?
    ) -> T
  ): Query<T> = GetReadingAvgsInRangeQuery(userId, userCreatedTimestamp, userCreatedTimestamp_) { cursor ->
    mapper(
      cursor.getDouble(0),
      cursor.getDouble(1),
      cursor.getDouble(2)
    )
  }

  /**
   * The query aggregates without GROUP BY, so it always returns exactly one row. When no reading
   * matches, all three averages are NULL and the result holds nulls.
   */
  public override fun getReadingAvgsInRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?
  ): Query<GetReadingAvgsInRange> = getReadingAvgsInRange(userId, userCreatedTimestamp,
      userCreatedTimestamp_) {
      DIA, PULSE, SYS ->
    GetReadingAvgsInRange(
      DIA,
      PULSE,
      SYS
    )
  }

  /**
   * The cast is unchecked because GetAllDataBasedOnRangeCursorMapper returns Any, but at run time
   * it returns whatever mapper returns, which is a T. The caller's parentId parameter is Long?,
   * and that is accepted where the cursor mapper expects a function taking Long.
   */
  @Suppress("UNCHECKED_CAST")
  public override
      fun <T : Any> getAllDataBasedOnRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    mapper: (
      readingID: Long?,
      date: String?,
      diastolic: String?,
      systolic: String?,
      pulse: String?,
      irregularPulse: Long?,
      parentId: Long?,
      lastUpdateTimestamp: Long?,
      creationTimestamp: Long?,
      userCreatedTimestamp: Long?,
      type: String?,
      medicationID: Long?,
      taken: Long?
    ) -> T
  ): Query<T> = GetAllDataBasedOnRangeQuery(userId, userCreatedTimestamp, userCreatedTimestamp_,
      GetAllDataBasedOnRangeCursorMapper(mapper) as (SqlCursor) -> T)

  public override
      fun getAllDataBasedOnRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?
  ): Query<GetAllDataBasedOnRange> = getAllDataBasedOnRange(userId, userCreatedTimestamp,
      userCreatedTimestamp_) {
      // parentId is MD.id, which comes from MasterData, the left table of both joins, rather than
      // from a joined table. The reading and medication columns may be null when no row matches.
      readingID, date, diastolic, systolic, pulse, irregularPulse, parentId, lastUpdateTimestamp,
      creationTimestamp, userCreatedTimestamp, type, medicationID, taken ->
    GetAllDataBasedOnRangeRowMapper(
      readingID,
      date,
      diastolic,
      systolic,
      pulse,
      irregularPulse,
      parentId!!,
      lastUpdateTimestamp,
      creationTimestamp,
      userCreatedTimestamp,
      type,
      medicationID,
      taken
    )
  }

  /**
   * Worked example: systolic 110 to 190 and diastolic 65 to 95 give minval 65 and maxvalue 190.
   * The first condition fails, the second holds, and the result is 40 and 260. With systolic 110
   * to 150 and diastolic 65 to 90, neither condition holds and the result is 60 and 180. On an
   * empty table every aggregate is NULL, both conditions are NULL, and the ELSE branches again
   * give 60 and 180.
   */
  public override fun <T : Any> getTheMinMaxSysDIAValue(mapper: (
    minimum: Long?,
    maximum: Long?
  ) -> T): Query<T> = Query(1558453827, getTheMinMaxSysDIAValue, driver, "reading.sq", "getTheMinMaxSysDIAValue", "SELECT\nCASE WHEN t.minval <=60 THEN 40\nWHEN t.maxvalue >=180 THEN 40\nELSE  60\nEND AS 'minimum',\nCASE WHEN t.minval <=60 THEN 260\nWHEN t.maxvalue >=180 THEN 260\nELSE 180\nEND AS 'maximum'\n FROM\n(SELECT MIN(CAST(sys_min AS INTEGER),CAST(dia_min AS INTEGER)) AS minval,\nMAX(CAST(sys_max AS INTEGER),CAST(dia_max AS INTEGER)) AS maxvalue FROM\n(SELECT MAX(CAST(systolic AS INTEGER)) AS sys_max,\nMAX (CAST(diastolic AS INTEGER)) dia_max,\nMIN (CAST(systolic AS INTEGER)) sys_min,\nMIN(CAST(diastolic AS INTEGER)) dia_min\nFROM Reading)) t",
      MinMaxSysDiaCursorMapper(mapper))

  /**
   * Both !! assertions hold because each CASE has an ELSE branch. Every run therefore yields
   * exactly one row with two non-null bounds.
   */
  public override fun getTheMinMaxSysDIAValue(): Query<GetTheMinMaxSysDIAValue> =
      getTheMinMaxSysDIAValue { minimum, maximum ->
    MinMaxSysDiaRowFactory(
      minimum!!,
      maximum!!
    )
  }

  /**
   * The query is SELECT * on Reading, so the 22 positions here must follow the table's column
   * order. Only column 0, id, is asserted non-null.
   */
  public override
      fun <T : Any> getReadingDataBasedOnDate(date: String?, mapper: (
    id: Long,
    compoundKey: Long?,
    userId: Long?,
    activity: String?,
    date: String?,
    diastolic: String?,
    map: String?,
    mood: Long?,
    notes: String?,
    pulse: String?,
    dateMonthYearOnly: String?,
    dateNoTime: String?,
    hidden: Long?,
    irregularPulse: Long?,
    deviceUuid: String?,
    recordUuid: String?,
    timeNoDate: String?,
    uploadToAnalytics: Long?,
    manualReading: Long?,
    systolic: String?,
    weight: String?,
    readingTakenSession: Long?
  ) -> T): Query<T> = GetReadingDataBasedOnDateQuery(date) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getLong(21)
    )
  }

  public override fun getReadingDataBasedOnDate(date: String?): Query<Reading> =
      getReadingDataBasedOnDate(date) {
      // The lambda names the date parameter date_ so that it does not shadow the function's own
      // date argument.
      id, compoundKey, userId, activity, date_, diastolic, map, mood, notes, pulse,
      dateMonthYearOnly, dateNoTime, hidden, irregularPulse, deviceUuid, recordUuid, timeNoDate,
      uploadToAnalytics, manualReading, systolic, weight, readingTakenSession ->
    Reading(
      id,
      compoundKey,
      userId,
      activity,
      date_,
      diastolic,
      map,
      mood,
      notes,
      pulse,
      dateMonthYearOnly,
      dateNoTime,
      hidden,
      irregularPulse,
      deviceUuid,
      recordUuid,
      timeNoDate,
      uploadToAnalytics,
      manualReading,
      systolic,
      weight,
      readingTakenSession
    )
  }

  /**
   * Inserts one Reading row from the 21 values. It then notifies every reading select and the
   * lifestyle graph query, so any live result that could include the new row re-runs.
   */
  public override fun insert(
    parentId: Long?,
    userId: Long?,
    activity: String?,
    date: String?,
    diastolic: String?,
    map: String?,
    mood: Long?,
    notes: String?,
    pulse: String?,
    dateMonthYearOnly: String?,
    dateNoTime: String?,
    hidden: Long?,
    irregularPulse: Long?,
    deviceUuid: String?,
    recordUuid: String?,
    timeNoDate: String?,
    uploadToAnalytics: Long?,
    manualReading: Long?,
    systolic: String?,
    weight: String?,
    readingTakenSession: Long?
  ) {
    // The fixed identifier 2121385451 lets the driver reuse a cached statement, which works
    // because this SQL text never changes. trimMargin strips the leading | of each line, and 21 is
    // the number of ? slots that ReadingInsertBinder fills in column-list order.
    driver.execute(2121385451, """INSERT INTO Reading(parentId,
                        |                        userId,
                        |                        activity,
                        |                        date,
                        |                        diastolic ,
                        |                        map,
                        |                        mood,
                        |                        notes,
                        |                        pulse,
                        |                        dateMonthYearOnly,
                        |                        dateNoTime,
                        |                        hidden,
                        |                        irregularPulse,
                        |                        deviceUuid,
                        |                        recordUuid,
                        |                        timeNoDate,
                        |                        uploadToAnalytics,
                        |                        manualReading,
                        |                        systolic,
                        |                        weight,
                        |                        readingTakenSession
                        |
                        |                        ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)""".trimMargin(), 21,
        ReadingInsertBinder(parentId, userId, activity, date, diastolic, map, mood, notes, pulse,
        dateMonthYearOnly, dateNoTime, hidden, irregularPulse, deviceUuid, recordUuid, timeNoDate,
        uploadToAnalytics, manualReading, systolic, weight, readingTakenSession))
    // Runs only after execute has returned, so re-run queries see the new row. The lambda joins
    // the listener lists into one list when notifyQueries evaluates it. Inside a transaction,
    // TransacterImpl holds these notifications until the transaction finishes.
    notifyQueries(2121385451, {database.readingQueries.getDailyMonthlyAvg +
        database.lifestyleQueries.getLifestyleGraphData +
        database.readingQueries.getAvgFromRange +
        database.readingQueries.getAllDataBasedOnRange +
        database.readingQueries.getDailyMorEveAvgData +
        database.readingQueries.getReadingDataBasedOnDate +
        database.readingQueries.getFullDayAvgData +
        database.readingQueries.getDataFromID +
        database.readingQueries.getReadingAvgsInRange +
        database.readingQueries.getTheLatestDateReadingData +
        database.readingQueries.getReadingDayHoursAvgsInRange +
        database.readingQueries.getReadingMonthlyAvgsInRange +
        database.readingQueries.getReadingMonthRangeAvgsInRange +
        database.readingQueries.getReadingAvgsOfDayInRange +
        database.readingQueries.lastInsertRowId +
        database.readingQueries.getTheMinMaxSysDIAValue})
  }

  /**
   * Removes the row whose id matches and whose parentId and userId also match. A caller whose
   * stored parentId or userId is out of date therefore deletes nothing.
   */
  public override fun deleteReadingFromTimeLine(
    id: Long,
    parentId: Long?,
    userId: Long?
  ) {
    // Example: with parentId null and userId 5 the SQL becomes "parentId IS ? AND userId = ?", and
    // the binder fills NULL and 5. IS matches a NULL column, which = would not. Because the text
    // varies this way, null is passed as the identifier instead of a fixed one.
    driver.execute(null, """DELETE FROM Reading WHERE id = ? AND parentId ${if (parentId == null) "IS" else "="} ? AND userId ${if (userId != null) "=" else "IS"} ?""", 3,
        DeleteReadingFromTimeLineBinder(id, parentId, userId))
    // Notifies the same lists as insert. The fixed number given to notifyQueries is independent of
    // the null identifier used for execute.
    notifyQueries(-1816626502, {database.readingQueries.getDailyMonthlyAvg +
        database.lifestyleQueries.getLifestyleGraphData +
        database.readingQueries.getAvgFromRange +
        database.readingQueries.getAllDataBasedOnRange +
        database.readingQueries.getDailyMorEveAvgData +
        database.readingQueries.getReadingDataBasedOnDate +
        database.readingQueries.getFullDayAvgData +
        database.readingQueries.getDataFromID +
        database.readingQueries.getReadingAvgsInRange +
        database.readingQueries.getTheLatestDateReadingData +
        database.readingQueries.getReadingDayHoursAvgsInRange +
        database.readingQueries.getReadingMonthlyAvgsInRange +
        database.readingQueries.getReadingMonthRangeAvgsInRange +
        database.readingQueries.getReadingAvgsOfDayInRange +
        database.readingQueries.lastInsertRowId +
        database.readingQueries.getTheMinMaxSysDIAValue})
  }

  public override fun deleteAllData() {
    // Removes every reading of every user. The statement has no parameters, so the count is 0 and
    // no binder is passed.
    driver.execute(1925574990, """DELETE FROM Reading""", 0)
    notifyQueries(1925574990, {database.readingQueries.getDailyMonthlyAvg +
        database.lifestyleQueries.getLifestyleGraphData +
        database.readingQueries.getAvgFromRange +
        database.readingQueries.getAllDataBasedOnRange +
        database.readingQueries.getDailyMorEveAvgData +
        database.readingQueries.getReadingDataBasedOnDate +
        database.readingQueries.getFullDayAvgData +
        database.readingQueries.getDataFromID +
        database.readingQueries.getReadingAvgsInRange +
        database.readingQueries.getTheLatestDateReadingData +
        database.readingQueries.getReadingDayHoursAvgsInRange +
        database.readingQueries.getReadingMonthlyAvgsInRange +
        database.readingQueries.getReadingMonthRangeAvgsInRange +
        database.readingQueries.getReadingAvgsOfDayInRange +
        database.readingQueries.lastInsertRowId +
        database.readingQueries.getTheMinMaxSysDIAValue})
  }

  /**
   * Holds userId so that GetDataFromIDQueryBinder can read it when the driver runs the statement.
   * As an inner class, it reaches the driver and the getDataFromID listener list of the enclosing
   * object.
   */
  internal inner class GetDataFromIDQuery<out T : Any>(
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDataFromID, mapper) {
    /**
     * Every MasterData row of the user other than notes is joined to its readings, medications and
     * lifestyle entries. A record with two readings, one medication and no lifestyle entry yields
     * two rows. Rows are ordered with the newest userCreatedTimestamp first.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT RM.id AS readingID,RM.date,RM.diastolic,RM.systolic,RM.pulse,MD.id AS parentId,MD.lastUpdateTimestamp,MD.creationTimestamp, MD.userCreatedTimestamp,MD.type, M.id AS medicationID,M.taken,L.id AS lifestyleID, L.diet, L.exercise, L.mood,L.sleep,L.date AS lifestyleDate
    |FROM MasterData MD LEFT JOIN Reading RM ON RM.parentId = MD.id
    |LEFT JOIN Medication M ON M.parentId = MD.id
    |LEFT JOIN Lifestyle L ON L.parentId = MD.id WHERE MD.type != 'notes' AND MD.userId ${if (userId == null) "IS" else "="} ?
    |ORDER BY MD.userCreatedTimestamp DESC
    """.trimMargin(), 1, GetDataFromIDQueryBinder(this))

    /**
     * Returns the .sq file name and query name, the same pair that the directly built queries pass
     * to the Query constructor.
     */
    public override fun toString(): String = "reading.sq:getDataFromID"
  }

  /**
   * The constructor values are kept as public properties so that GetFullDayAvgDataQueryBinder can
   * bind them in slot order each time the query executes.
   */
  internal inner class GetFullDayAvgDataQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    public val userCreatedTimestamp__: Long?,
    public val userCreatedTimestamp___: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getFullDayAvgData, mapper) {
    /**
     * A reading is averaged only if it lies in both windows. With the first pair set to 1000..2000
     * and the last pair to 1500..3000, only timestamps 1500..2000 count. avg converts the text
     * columns to numbers, so stored values '80' and '90' average to 85.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT t.RANGE AS displayTime, ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE, ROUND(avg(t.systolic),0) AS SYS
    |FROM (
    |  SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic , CASE
    |   WHEN userCreatedTimestamp BETWEEN ? AND ? THEN 'Day'
    |   END AS RANGE
    |  FROM MasterData  M JOIN Reading R ON R.parentId = M.id WHERE M.type = 'measurement'
    |  AND M.userId ${ if (userId == null) "IS" else "=" } ?
    |AND M.userCreatedTimestamp BETWEEN ? AND ?) t
    |WHERE t.RANGE IS NOT NULL
    |GROUP BY t.RANGE
    """.trimMargin(), 5, GetFullDayAvgDataQueryBinder(this))

    public override fun toString(): String = "reading.sq:getFullDayAvgData"
  }

  /**
   * Stores the seven bound values for GetDailyMorEveAvgDataQueryBinder. Two bound pairs define the
   * labelled windows and the last pair limits which rows are read at all.
   */
  internal inner class GetDailyMorEveAvgDataQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userCreatedTimestamp__: Long?,
    public val userCreatedTimestamp___: Long?,
    public val userId: Long?,
    public val userCreatedTimestamp____: Long?,
    public val userCreatedTimestamp_____: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDailyMorEveAvgData, mapper) {
    /**
     * The CASE takes its first matching branch, so a timestamp that falls in both windows counts
     * as Morning only. Rows outside both windows get a NULL label and are dropped before grouping.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT t.RANGE AS displayTime, ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE, ROUND(avg(t.systolic),0) AS SYS
    |FROM (
    |  SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic , CASE
    |    WHEN userCreatedTimestamp BETWEEN ? AND ? THEN 'Morning'
    |	WHEN userCreatedTimestamp BETWEEN ? AND ? THEN  'Evening'
    |   END AS RANGE
    |  FROM MasterData  M JOIN Reading R ON R.parentId = M.id WHERE M.type = 'measurement'
    |  AND M.userId ${ if (userId == null) "IS" else "=" } ?
    |AND M.userCreatedTimestamp BETWEEN ? AND ?) t
    |WHERE t.RANGE IS NOT NULL
    |GROUP BY t.RANGE
    """.trimMargin(), 7, GetDailyMorEveAvgDataQueryBinder(this))

    public override fun toString(): String = "reading.sq:getDailyMorEveAvgData"
  }

  /**
   * Keeps the window bounds and user for GetDailyMonthlyAvgQueryBinder, which binds them in that
   * order.
   */
  internal inner class GetDailyMonthlyAvgQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDailyMonthlyAvg, mapper) {
    /**
     * userCreatedTimestamp is divided by 1000 before being read as unix seconds, and integer
     * division drops the milliseconds: 1500 becomes 1. Days use device local time. Because of the
     * LEFT JOIN, a measurement record without a reading adds NULLs, which avg ignores. Grouping by
     * type adds no split, since type is limited to 'measurement'.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT t.Day,ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE,
    |ROUND(avg(t.systolic),0) AS SYS
    |FROM (
    |SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic, strftime('%Y-%m-%d', M.userCreatedTimestamp / 1000, 'unixepoch','localtime')
    |	AS Day,
    |	M.type
    |  FROM MasterData  M
    |  LEFT JOIN Reading R ON R.parentId = M.id
    | WHERE (M.userCreatedTimestamp BETWEEN ? AND ?)
    | AND M.userId ${ if (userId == null) "IS" else "=" } ?
    | AND (M.type IN ('measurement'))) t
    | GROUP BY t.Day,t.type
    """.trimMargin(), 3, GetDailyMonthlyAvgQueryBinder(this))

    public override fun toString(): String = "reading.sq:getDailyMonthlyAvg"
  }

  /**
   * Keeps the single userId, which GetTheLatestDateReadingDataQueryBinder binds into both ? slots.
   */
  internal inner class GetTheLatestDateReadingDataQuery<out T : Any>(
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getTheLatestDateReadingData, mapper) {
    /**
     * The last subquery finds the latest local day among the user's measurement records. The outer
     * filter then keeps every record of that day, so the result can hold several rows. Because of
     * the LEFT JOIN, a record without a reading yields null reading columns.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT t.dias AS dias,t.pulse AS pulse,t.systolic AS systolic,t.DayDate,t.userCreatedTimestamp,t.id AS readingID, t.parentId AS masterId FROM
    |(SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic,
    |strftime('%Y-%m-%d', M.userCreatedTimestamp / 1000, 'unixepoch','localtime')
    |AS DayDate,
    |M.userCreatedTimestamp,
    |R.id,
    |R.parentId,
    |M.id AS masterId
    |FROM MasterData  M
    |LEFT JOIN Reading R ON R.parentId = M.id
    |WHERE M.type = 'measurement' AND M.userId ${ if (userId == null) "IS" else "=" } ? ORDER BY M.userCreatedTimestamp DESC
    |) t
    |WHERE DayDate = (SELECT Max(strftime('%Y-%m-%d', M1.userCreatedTimestamp / 1000, 'unixepoch','localtime')) FROM MasterData M1 WHERE M1.type = 'measurement' AND M1.userId ${ if (userId == null) "IS" else "=" } ?)
    """.trimMargin(), 2, GetTheLatestDateReadingDataQueryBinder(this))

    public override fun toString(): String = "reading.sq:getTheLatestDateReadingData"
  }

  /**
   * Holds two separate window pairs and two user ids, one set for the overall average and one for
   * the per-session averages, and GetAvgFromRangeQueryBinder binds them in that order.
   */
  internal inner class GetAvgFromRangeQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    public val userId_: Long?,
    public val userCreatedTimestamp__: Long?,
    public val userCreatedTimestamp___: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAvgFromRange, mapper) {
    /**
     * The CTE averages every reading in the first window, and its one row is added with session 0.
     * The second part averages session 1 and 2 readings separately. NULLIF drops zero pulses, so
     * pulses 70, 0 and 80 average to 75. Row 0 exists even with no readings, and then holds NULL
     * averages.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT  * FROM (WITH CTE AS (
    |  SELECT ROUND(avg(CAST(R.diastolic AS INTEGER)), 0) AS dias,
    |         ROUND(avg(NULLIF(CAST (R.pulse AS INTEGER), 0)),0) AS pulse,
    |         ROUND(avg(CAST(R.systolic AS INTEGER)), 0) AS systolic
    |  FROM MasterData M
    |  LEFT JOIN Reading R ON R.parentId = M.id
    |  WHERE (M.userCreatedTimestamp BETWEEN ? AND ?)
    |  AND R.readingTakenSession IS NOT NULL
    |    AND M.userId ${ if (userId == null) "IS" else "=" } ?
    |)
    |SELECT t1.RANGE AS displaySession, ROUND(avg(t1.dias), 0) AS DIA,
    |ROUND(avg(NULLIF(CAST (t1.pulse AS INTEGER), 0)),0) AS PULSE,
    |ROUND(avg(t1.systolic), 0) AS SYS
    |FROM (
    |  SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic, R.readingTakenSession AS RANGE
    |  FROM MasterData M
    |  JOIN Reading R ON R.parentId = M.id
    |  WHERE M.type = 'measurement'
    |	AND R.readingTakenSession IN (1,2)
    |    AND M.userId ${ if (userId_ != null) "=" else "IS" } ?
    |    AND M.userCreatedTimestamp BETWEEN ? AND ?
    |) t1
    |WHERE t1.RANGE IS NOT NULL
    |GROUP BY t1.RANGE
    |UNION ALL
    |SELECT 0, ROUND(avg(dias), 0), ROUND(avg(NULLIF(CAST (pulse AS INTEGER), 0)),0), ROUND(avg(systolic), 0)
    |FROM CTE) ORDER BY displaySession
    """.trimMargin(), 6, GetAvgFromRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getAvgFromRange"
  }

  /**
   * Carries the same three values as GetDailyMonthlyAvgQuery, bound in the same order.
   */
  internal inner class GetReadingAvgsOfDayInRangeQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getReadingAvgsOfDayInRange, mapper) {
    /**
     * Gives one row per local day that has a measurement record in the window. Records without a
     * reading add NULLs, which avg skips.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT t.Day,ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE,
    |ROUND(avg(t.systolic),0) AS SYS
    |FROM (
    |SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic, strftime('%Y-%m-%d', M.userCreatedTimestamp / 1000, 'unixepoch','localtime')
    |   AS Day
    |  FROM MasterData  M
    |  LEFT JOIN Reading R ON R.parentId = M.id
    | WHERE (M.userCreatedTimestamp BETWEEN ? AND ?)
    | AND M.userId ${ if (userId == null) "IS" else "=" } ?
    | AND (M.type IN ('measurement'))) t
    | GROUP BY t.Day
    """.trimMargin(), 3, GetReadingAvgsOfDayInRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getReadingAvgsOfDayInRange"
  }

  /**
   * Stores the window and user for GetReadingMonthlyAvgsInRangeQueryBinder.
   */
  internal inner class GetReadingMonthlyAvgsInRangeQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getReadingMonthlyAvgsInRange, mapper) {
    /**
     * Buckets readings by day of the month, comparing two-digit text. Day 16 falls in "15".."21"
     * and gets label "2". Days 29 to 31 fall through to ELSE and get "4". Each bucket yields one
     * row, so a month gives at most five rows.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE, ROUND(avg(t.systolic),0) AS SYS,
    |CASE WHEN t.Day BETWEEN "01" AND "07" THEN "0"
    |WHEN t.Day BETWEEN "08" AND "14" THEN "1"
    |WHEN t.Day BETWEEN "15" AND "21" THEN "2"
    |WHEN t.Day BETWEEN "22" AND "28" THEN "3"
    |ELSE "4" END AS "dayRange"
    |FROM (
    |SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic, strftime('%d', M.userCreatedTimestamp / 1000, 'unixepoch','localtime') AS Day
    |FROM MasterData  M
    |LEFT JOIN Reading R ON R.parentId = M.id
    |WHERE
    |(M.userCreatedTimestamp BETWEEN ? AND ?)
    | AND M.userId ${ if (userId == null) "IS" else "=" } ?
    | AND (M.type IN ('measurement'))
    |) t
    |GROUP BY "dayRange"
    |ORDER BY t.Day
    """.trimMargin(), 3, GetReadingMonthlyAvgsInRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getReadingMonthlyAvgsInRange"
  }

  /**
   * Stores the window and user for GetReadingMonthRangeAvgsInRangeQueryBinder.
   */
  internal inner class GetReadingMonthRangeAvgsInRangeQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getReadingMonthRangeAvgsInRange, mapper) {
    /**
     * Groups by the MM-YYYY string, so the same month in two different years forms two rows. The
     * Year column is computed only for ORDER BY and is not returned.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT t.Month,ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE,
    |ROUND(avg(t.systolic),0) AS SYS
    |FROM (
    |SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic, strftime('%m-%Y', M.userCreatedTimestamp / 1000, 'unixepoch','localtime')
    |   AS Month,strftime('%Y', M.userCreatedTimestamp / 1000, 'unixepoch','localtime')
    |   AS Year
    |  FROM MasterData  M
    |  LEFT JOIN Reading R ON R.parentId = M.id
    | WHERE (M.userCreatedTimestamp BETWEEN ? AND ?)
    | AND M.userId ${ if (userId == null) "IS" else "=" } ?
    | AND (M.type IN ('measurement'))) t
    | GROUP BY t.Month
    | ORDER BY t.Year
    """.trimMargin(), 3, GetReadingMonthRangeAvgsInRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getReadingMonthRangeAvgsInRange"
  }

  /**
   * Stores the window and user for GetReadingDayHoursAvgsInRangeQueryBinder.
   */
  internal inner class GetReadingDayHoursAvgsInRangeQuery<out T : Any>(
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getReadingDayHoursAvgsInRange, mapper) {
    /**
     * Buckets readings by their local hour in six-hour blocks compared as text. A reading at hour
     * 07 gets "1", and one at hour 19 gets "3". A row whose time string is NULL falls to ELSE and
     * gets "4".
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT ROUND(avg(t.dias),0) AS DIA, ROUND(avg(t.pulse),0) AS PULSE,
    |ROUND(avg(t.systolic),0) AS SYS,
    |CASE WHEN t.Day BETWEEN "00:00" AND "05:59" THEN "0"
    |WHEN t.Day BETWEEN "06:00" AND "11:59" THEN "1"
    |WHEN t.Day BETWEEN "12:00" AND "17:59" THEN "2"
    |WHEN t.Day BETWEEN "18:00" AND "23:59" THEN "3"
    |ELSE "4" END AS "hourRange"
    |FROM (
    |SELECT R.diastolic AS dias, R.pulse AS pulse, R.systolic AS systolic, strftime('%H:%m', M.userCreatedTimestamp / 1000, 'unixepoch','localtime')
    |   AS Day
    |  FROM MasterData  M
    |  LEFT JOIN Reading R ON R.parentId = M.id
    |WHERE (M.userCreatedTimestamp BETWEEN ? AND ?)
    |AND M.userId ${ if (userId == null) "IS" else "=" } ?
    |AND (M.type IN ('measurement'))) t
    |GROUP BY "hourRange"
    |ORDER BY t.Day
    """.trimMargin(), 3, GetReadingDayHoursAvgsInRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getReadingDayHoursAvgsInRange"
  }

  /**
   * Keeps userId first, matching the first ? of the SQL and the order used by
   * GetReadingAvgsInRangeQueryBinder.
   */
  internal inner class GetReadingAvgsInRangeQuery<out T : Any>(
    public val userId: Long?,
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getReadingAvgsInRange, mapper) {
    /**
     * Filters by Reading.userId and by the parent record's timestamp, but not by MasterData type
     * or user. NULLIF removes zero pulses from the pulse average only. Diastolic and systolic
     * average every matching row.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT ROUND(avg(diastolic),0) AS DIA, ROUND(avg(NULLIF(CAST (pulse AS INTEGER), 0)),0) AS PULSE,
    | ROUND(avg(systolic),0) AS SYS
    | FROM Reading WHERE userId ${ if (userId == null) "IS" else "=" } ? AND parentId IN (SELECT id FROM MasterData WHERE (userCreatedTimestamp BETWEEN ? AND ?))
    """.trimMargin(), 3, GetReadingAvgsInRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getReadingAvgsInRange"
  }

  /**
   * Keeps userId and the window bounds for GetAllDataBasedOnRangeQueryBinder, which binds them in
   * that order.
   */
  internal inner class GetAllDataBasedOnRangeQuery<out T : Any>(
    public val userId: Long?,
    public val userCreatedTimestamp: Long?,
    public val userCreatedTimestamp_: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllDataBasedOnRange, mapper) {
    /**
     * Excludes notes and lifestyle records and returns the rest oldest first. A record with two
     * medications and one reading appears twice, once per medication, with the reading columns
     * repeated.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT RM.id AS readingID,RM.date,RM.diastolic,RM.systolic,RM.pulse, RM.irregularPulse,MD.id AS parentId,MD.lastUpdateTimestamp,MD.creationTimestamp, MD.userCreatedTimestamp,MD.type, M.id AS medicationID,M.taken
    |FROM MasterData MD LEFT JOIN Reading RM ON RM.parentId = MD.id
    |LEFT JOIN Medication M ON M.parentId = MD.id
    |WHERE MD.type != 'notes'
    |AND MD.type!= 'lifestyle'
    |AND MD.userId ${ if (userId == null) "IS" else "=" } ?
    |AND MD.userCreatedTimestamp BETWEEN ? AND ?
    |ORDER BY MD.userCreatedTimestamp ASC
    """.trimMargin(), 3, GetAllDataBasedOnRangeQueryBinder(this))

    public override fun toString(): String = "reading.sq:getAllDataBasedOnRange"
  }

  /**
   * Keeps the date string for GetReadingDataBasedOnDateQueryBinder. With a null date the SQL uses
   * IS, so rows whose date is NULL match.
   */
  internal inner class GetReadingDataBasedOnDateQuery<out T : Any>(
    public val date: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getReadingDataBasedOnDate, mapper) {
    /**
     * The match on date is exact text equality, so the caller must pass the date in exactly the
     * form it was stored.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Reading WHERE date ${if (date == null) "IS" else "="} ?""", 1, GetReadingDataBasedOnDateQueryBinder(this))

    public override fun toString(): String = "reading.sq:getReadingDataBasedOnDate"
  }
}

/**
 * The slot order follows the SQL: the user first, then the lower and upper timestamp bounds.
 */
internal class GetAllDataBasedOnRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetAllDataBasedOnRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
    statement.bindLong(2, query.userCreatedTimestamp)
    statement.bindLong(3, query.userCreatedTimestamp_)
  }
}

/**
 * Slots 1 to 3 feed the overall CTE and slots 4 to 6 the per-session part. The two parts can
 * therefore be given different users or windows.
 */
internal class GetAvgFromRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetAvgFromRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
    statement.bindLong(4, query.userId_)
    statement.bindLong(5, query.userCreatedTimestamp__)
    statement.bindLong(6, query.userCreatedTimestamp___)
  }
}

/**
 * Binds the window bounds in slots 1 and 2, ahead of the user in slot 3, as in the SQL text.
 */
internal class GetDailyMonthlyAvgQueryBinder(
  private val query: ReadingQueriesImpl.GetDailyMonthlyAvgQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}

/**
 * Slots 1 to 4 hold the Morning and Evening bounds read by the CASE, slot 5 the user, and slots 6
 * and 7 the outer window.
 */
internal class GetDailyMorEveAvgDataQueryBinder(
  private val query: ReadingQueriesImpl.GetDailyMorEveAvgDataQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userCreatedTimestamp__)
    statement.bindLong(4, query.userCreatedTimestamp___)
    statement.bindLong(5, query.userId)
    statement.bindLong(6, query.userCreatedTimestamp____)
    statement.bindLong(7, query.userCreatedTimestamp_____)
  }
}

internal class GetDataFromIDQueryBinder(
  private val query: ReadingQueriesImpl.GetDataFromIDQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
  }
}

/**
 * Slots 1 and 2 hold the 'Day' label window, slot 3 the user, and slots 4 and 5 the outer filter
 * window.
 */
internal class GetFullDayAvgDataQueryBinder(
  private val query: ReadingQueriesImpl.GetFullDayAvgDataQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
    statement.bindLong(4, query.userCreatedTimestamp__)
    statement.bindLong(5, query.userCreatedTimestamp___)
  }
}

internal class GetReadingAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingAvgsInRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
    statement.bindLong(2, query.userCreatedTimestamp)
    statement.bindLong(3, query.userCreatedTimestamp_)
  }
}

/**
 * bindString with a null date binds SQL NULL, which pairs with the IS form chosen in the query
 * text.
 */
internal class GetReadingDataBasedOnDateQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingDataBasedOnDateQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.date)
  }
}

internal class GetReadingDayHoursAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingDayHoursAvgsInRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}

internal class GetReadingMonthRangeAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingMonthRangeAvgsInRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}

internal class GetReadingMonthlyAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingMonthlyAvgsInRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}

/**
 * Both ? slots need the same user: the first filters the day's rows and the second finds that
 * user's latest day.
 */
internal class GetTheLatestDateReadingDataQueryBinder(
  private val query: ReadingQueriesImpl.GetTheLatestDateReadingDataQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
    statement.bindLong(2, query.userId)
  }
}

internal class GetReadingAvgsOfDayInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingAvgsOfDayInRangeQuery<*>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}

/**
 * Reads thirteen columns by position. Column 5 is irregularPulse, and column 6, the MasterData id,
 * is the only one asserted non-null.
 */
internal class GetAllDataBasedOnRangeCursorMapper(
  private val mapper: (Long?, String?, String?, String?, String?, Long?, Long, Long?, Long?, Long?, String?, Long?, Long?) -> Any
) : (SqlCursor) -> Any {
  public override fun invoke(cursor: SqlCursor): Any = mapper(
    cursor.getLong(0),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4),
    cursor.getLong(5),
    cursor.getLong(6)!!,
    cursor.getLong(7),
    cursor.getLong(8),
    cursor.getLong(9),
    cursor.getString(10),
    cursor.getLong(11),
    cursor.getLong(12)
  )
}

/**
 * Builds a GetAllDataBasedOnRange from t1 to t13 in the same order, so the order of the
 * constructor parameters must match the SELECT list.
 */
internal object GetAllDataBasedOnRangeRowMapper :
    (Long?, String?, String?, String?, String?, Long?, Long, Long?, Long?, Long?, String?, Long?, Long?) -> GetAllDataBasedOnRange {
  override fun invoke(t1: Long?, t2: String?, t3: String?, t4: String?, t5: String?, t6: Long?, t7: Long, t8: Long?, t9: Long?, t10: Long?, t11: String?, t12: Long?, t13: Long?): GetAllDataBasedOnRange = GetAllDataBasedOnRange(
    t1,
    t2,
    t3,
    t4,
    t5,
    t6,
    t7,
    t8,
    t9,
    t10,
    t11,
    t12,
    t13
  )
}

/**
 * Asserts column 0 non-null because every row of the union carries a session number of 0, 1 or 2.
 */
internal class GetAvgFromRangeCursorMapper(
  private val mapper: (Long, Double?, Double?, Double?) -> Any
) : (SqlCursor) -> Any {
  public override fun invoke(cursor: SqlCursor): Any = mapper(
    cursor.getLong(0)!!,
    cursor.getDouble(1),
    cursor.getDouble(2),
    cursor.getDouble(3)
  )
}

/**
 * Reads the seven columns by position under the parameter names it declares, and asserts only
 * column 3, the day string, as non-null.
 */
private class LatestDateReadingCursorMapper<out T : Any>(
  private val mapper: (
    date: String?,
    map: String?,
    mood: String?,
    DayDate: String,
    irregularPulse: Long?,
    hidden: Long?,
    uploaded_to_firebase: Long?
  ) -> T
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getString(0),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3)!!,
    cursor.getLong(4),
    cursor.getLong(5),
    cursor.getLong(6)
  )
}

/**
 * Passes its seven arguments straight to the GetTheLatestDateReadingData constructor in the order
 * it receives them.
 */
private object LatestDateReadingRowFactory : (String?, String?, String?, String, Long?, Long?, Long?) -> GetTheLatestDateReadingData {
  override fun invoke(
    date: String?,
    map: String?,
    mood: String?,
    DayDate: String,
    irregularPulse: Long?,
    hidden: Long?,
    uploaded_to_firebase: Long?
  ): GetTheLatestDateReadingData = GetTheLatestDateReadingData(
      date,
      map,
      mood,
      DayDate,
      irregularPulse,
      hidden,
      uploaded_to_firebase
    )
}

/**
 * Both columns come from a CASE with an ELSE branch, so both !! assertions hold on the single row
 * the query returns.
 */
private class MinMaxSysDiaCursorMapper<out T : Any>(
  private val mapper: (
    mIN: Long,
    mAX: Long
  ) -> T
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!
  )
}

/**
 * Wraps the two non-null bounds in GetTheMinMaxSysDIAValue, in that order.
 */
private object MinMaxSysDiaRowFactory : (Long, Long) -> GetTheMinMaxSysDIAValue {
  override fun invoke(mIN: Long, mAX: Long): GetTheMinMaxSysDIAValue = GetTheMinMaxSysDIAValue(
      mIN,
      mAX
    )
}

/**
 * Reads the three averages as nullable doubles, since an average over only NULL values is NULL,
 * and asserts only the bucket label.
 */
private class ReadingMonthlyAvgsCursorMapper<out T : Any>(
  private val mapper: (
    round: Double?,
    pulseAvg: Double?,
    BP: Double?,
    dayRange: String
  ) -> T
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getDouble(0),
    cursor.getDouble(1),
    cursor.getDouble(2),
    cursor.getString(3)!!
  )
}

/**
 * Passes the values to GetReadingMonthlyAvgsInRange in the order received.
 */
private object ReadingMonthlyAvgsRowFactory : (Double?, Double?, Double?, String) -> GetReadingMonthlyAvgsInRange {
  override fun invoke(
    round: Double?,
    pulseAvg: Double?,
    bP: Double?,
    dayRange: String
  ): GetReadingMonthlyAvgsInRange = GetReadingMonthlyAvgsInRange(
      round,
      pulseAvg,
      bP,
      dayRange
    )
}

/**
 * Captures the 21 insert values at call time so that invoke can bind them when the driver prepares
 * the statement.
 */
private class ReadingInsertBinder(
  private val parent_id: Long?,
  private val user_id: Long?,
  private val activity: String?,
  private val date: String?,
  private val diastolic: String?,
  private val map: String?,
  private val mood: Long?,
  private val notes: String?,
  private val pulse: String?,
  private val dateMonthYearOnly: String?,
  private val dateNoTime: String?,
  private val hidden: Long?,
  private val irregularPulse: Long?,
  private val deviceUUID: String?,
  private val recordUUID: String?,
  private val timeNoDate: String?,
  private val uploadToAnalytics: Long?,
  private val manualReading: Long?,
  private val systolic: String?,
  private val weight: String?,
  private val readingTakenSession: Long?
) : (SqlPreparedStatement) -> Unit {
  /**
   * Each index matches the column's position in the INSERT column list: numeric columns use
   * bindLong and text columns bindString. A null value binds SQL NULL.
   */
  override fun invoke(stmnt: SqlPreparedStatement) {
    stmnt.bindLong(1, parent_id)
    stmnt.bindLong(2, user_id)
    stmnt.bindString(3, activity)
    stmnt.bindString(4, date)
    stmnt.bindString(5, diastolic)
    stmnt.bindString(6, map)
    stmnt.bindLong(7, mood)
    stmnt.bindString(8, notes)
    stmnt.bindString(9, pulse)
    stmnt.bindString(10, dateMonthYearOnly)
    stmnt.bindString(11, dateNoTime)
    stmnt.bindLong(12, hidden)
    stmnt.bindLong(13, irregularPulse)
    stmnt.bindString(14, deviceUUID)
    stmnt.bindString(15, recordUUID)
    stmnt.bindString(16, timeNoDate)
    stmnt.bindLong(17, uploadToAnalytics)
    stmnt.bindLong(18, manualReading)
    stmnt.bindString(19, systolic)
    stmnt.bindString(20, weight)
    stmnt.bindLong(21, readingTakenSession)
  }
}

/**
 * Binds id, parentId and userId in the order of the three ? slots. Nullable values bind NULL and
 * pair with the IS form chosen in deleteReadingFromTimeLine.
 */
internal class DeleteReadingFromTimeLineBinder(
  private val id: Long,
  private val parentId: Long?,
  private val userId: Long?
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, id)
    statement.bindLong(2, parentId)
    statement.bindLong(3, userId)
  }
}

/**
 * Reads MAX(id) without an assertion, because the value is NULL when the table has no rows.
 */
private class LastInsertRowIdCursorMapper<out T : Any>(
  private val mapper: (Long?) -> T
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)
  )
}

/**
 * Wraps the nullable id unchanged, so an empty table yields a row holding null.
 */
private object LastInsertRowIdFactory : (Long?) -> LastInsertRowId {
  override fun invoke(last_insert_rowId: Long?): LastInsertRowId = LastInsertRowId(
      last_insert_rowId
    )
}
