/*
 * Declares the read, insert and delete statements over reading rows, and extends Transacter so a
 * caller can run several of them in one transaction. Read statements come in pairs: a generic form
 * that builds each result row through a caller-supplied mapper whose parameters follow the
 * selected columns in order, and a form that returns a named row type. Each read returns a
 * SQLDelight Query, which runs only when the caller executes it, for example through executeAsList
 * or executeAsOne. Insert returns nothing, so the new row's id is read separately through
 * lastInsertRowId.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import kaz.bpmandroid.db.reading.LastInsertRowId

interface ReadingQueries : Transacter {
  /**
   * The mapper's parameters match the Reading constructor in name, order and type, so ::Reading
   * fits as a mapper here.
   */
  fun <T : Any> getReadingDataBasedOnDate(date: String?, mapper: (
    id: Long,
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
  ) -> T): Query<T>

  fun getReadingDataBasedOnDate(date: String?): Query<Reading>

  /**
   * Here pulse and timeNoDate reach the mapper as Long? rather than the String? they have in
   * Reading, so code moving values between the two shapes must convert them.
   */
  fun <T : Any> getTheLatestDateReadingData(userId: Long?, mapper: (
    recordUuid: String?,
    dateNoTime: String?,
    deviceUuid: String?,
    notes: String?,
    readingTakenSession: Long?,
    pulse: Long?,
    timeNoDate: Long?
  ) -> T): Query<T>

  fun getTheLatestDateReadingData(userId: Long?): Query<GetTheLatestDateReadingData>

  /**
   * Takes no arguments, so the caller cannot limit the result to one user.
   */
  fun <T : Any> getTheMinMaxSysDIAValue(mapper: (max_sys: Long?, max_dia: Long?) -> T): Query<T>

  fun getTheMinMaxSysDIAValue(): Query<GetTheMinMaxSysDIAValue>

  /**
   * The only argument is a userId; systolic, diastolic and pulse arrive as Long? here rather than
   * the String? held in Reading.
   */
  fun <T : Any> getDataFromID(userId: Long?, mapper: (
    id: Long?,
    date: String?,
    dateNoTime: String?,
    dateMonthYearOnly: String?,
    timeNoDate: String?,
    parentId: Long?,
    userId: Long?,
    mood: Long?,
    hidden: Long?,
    notes: String?,
    irregularPulse: Long?,
    uploadToAnalytics: Long?,
    manualReading: Long?,
    readingTakenSession: Long?,
    systolic: Long?,
    diastolic: Long?,
    pulse: Long?,
    deviceUuid: String?
  ) -> T): Query<T>

  fun getDataFromID(userId: Long?): Query<GetDataFromID>

  /**
   * The four timestamp arguments are separate bind values filled in the order listed around
   * userId, so each must be passed even when two carry the same bound; max_sys arrives as String?
   * while the averages are Double?.
   */
  fun <T : Any> getFullDayAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?,
      mapper: (
    max_sys: String?,
    avg_sys: Double?,
    avg_dia: Double?,
    avg_map: Double?
  ) -> T): Query<T>

  fun getFullDayAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?
  ): Query<GetFullDayAvgData>

  /**
   * Takes six timestamp values and one userId, bound by position; since all are Long?, swapping
   * two of them still compiles but changes the query.
   */
  fun <T : Any> getDailyMorEveAvgData(userCreatedTimestamp: Long?,
      userCreatedTimestamp_: Long?, userCreatedTimestamp__: Long?, userCreatedTimestamp___:
      Long?, userId: Long?, userCreatedTimestamp____: Long?, userCreatedTimestamp_____: Long?,
      mapper: (
    date_no_hour: String?,
    avg_sys: Double?,
    avg_dia: Double?,
    avg_map: Double?
  ) -> T): Query<T>

  fun getDailyMorEveAvgData(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?,
    userId: Long?,
    userCreatedTimestamp____: Long?,
    userCreatedTimestamp_____: Long?
  ): Query<GetDailyMorEveAvgData>

  /**
   * userId and userId_ are separate bind values and both must be passed; v1 to v3 are unnamed
   * Double? columns whose meaning is fixed only by position.
   */
  fun <T : Any> getAvgFromRange(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId:
      Long?, userId_: Long?, userCreatedTimestamp__: Long?, userCreatedTimestamp___: Long?,
      mapper: (
    user_id: Long?,
    v1: Double?,
    v2: Double?,
    v3: Double?
  ) -> T): Query<T>

  fun getAvgFromRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    userId_: Long?,
    userCreatedTimestamp__: Long?,
    userCreatedTimestamp___: Long?
  ): Query<GetAvgFromRange>

  /**
   * Takes userId before the two timestamps, whereas getDailyMonthlyAvg through
   * getReadingMonthRangeAvgsInRange take it last; all are Long?, so a wrong order still compiles.
   */
  fun getReadingAvgsInRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?
  ): Query<GetReadingAvgsInRange>

  fun <T : Any> getReadingAvgsInRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    mapper: (v1: Double?, v2: Double?, v3: Double?) -> T
  ): Query<T>

  /**
   * max_sys comes back as String? beside Double? averages, so a caller comparing it numerically
   * must parse it first.
   */
  fun getDailyMonthlyAvg(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId:
      Long?): Query<GetDailyMonthlyAvg>

  fun <T : Any> getDailyMonthlyAvg(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId:
      Long?, mapper: (
    max_sys: String?,
    avg_sys: Double?,
    avg_dia: Double?,
    avg_map: Double?
  ) -> T): Query<T>

  fun getReadingMonthlyAvgsInRange(userCreatedTimestamp: Long?,
      userCreatedTimestamp_: Long?, userId: Long?): Query<GetReadingMonthlyAvgsInRange>

  /**
   * The fourth column v4 is a String? beside three Double? columns.
   */
  fun <T : Any> getReadingMonthlyAvgsInRange(userCreatedTimestamp: Long?,
      userCreatedTimestamp_: Long?, userId: Long?, mapper: (
    v1: Double?,
    v2: Double?,
    v3: Double?,
    v4: String?
  ) -> T): Query<T>

  fun getReadingAvgsOfDayInRange(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId:
      Long?): Query<GetReadingAvgsOfDayInRange>

  /**
   * Returns avg_pulse where getDailyMonthlyAvg returns avg_map, though both take the same three
   * arguments in the same order.
   */
  fun <T : Any> getReadingAvgsOfDayInRange(userCreatedTimestamp: Long?,
      userCreatedTimestamp_: Long?, userId: Long?, mapper: (
    max_sys: String?,
    avg_sys: Double?,
    avg_dia: Double?,
    avg_pulse: Double?
  ) -> T): Query<T>

  fun getReadingDayHoursAvgsInRange(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?,
      userId: Long?): Query<GetReadingDayHoursAvgsInRange>

  fun <T : Any> getReadingDayHoursAvgsInRange(
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    userId: Long?,
    mapper: (v1: Double?, v2: Double?, v3: Double?, v4: String?) -> T
  ): Query<T>

  fun getReadingMonthRangeAvgsInRange(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?,
      userId: Long?): Query<GetReadingMonthRangeAvgsInRange>

  fun <T : Any> getReadingMonthRangeAvgsInRange(userCreatedTimestamp: Long?,
      userCreatedTimestamp_: Long?, userId: Long?, mapper: (
    max_sys: String?,
    avg_sys: Double?,
    avg_dia: Double?,
    avg_pulse: Double?
  ) -> T): Query<T>

  /**
   * systolic, diastolic and pulse come back as String? as in Reading, but id is nullable here
   * although Reading.id is not.
   */
  fun <T : Any> getAllDataBasedOnRange(
    userId: Long?,
    userCreatedTimestamp: Long?,
    userCreatedTimestamp_: Long?,
    mapper: (
      id: Long?,
      date: String?,
      systolic: String?,
      diastolic: String?,
      pulse: String?,
      mood: Long?,
      hidden: Long?,
      irregularPulse: Long?,
      manualReading: Long?,
      readingTakenSession: Long?,
      notes: String?,
      uploadToAnalytics: Long?,
      userId: Long?
    ) -> T
  ): Query<T>;

  fun getAllDataBasedOnRange(userId: Long?, userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?): Query<GetAllDataBasedOnRange>;

  /**
   * Takes every Reading column except id and returns nothing.
   */
  fun insert(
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
  )

  /**
   * Returns a Query rather than a value, so the id is read only when the caller executes it, which
   * should follow insert.
   */
  fun lastInsertRowId(): Query<LastInsertRowId>

  fun <T : Any> lastInsertRowId(mapper: (id: Long?) -> T): Query<T>

  /**
   * id is required while parentId and userId may be null.
   */
  fun deleteReadingFromTimeLine(
    id: Long,
    parentId: Long?,
    userId: Long?
  )

  /**
   * Takes no arguments, so the caller cannot limit it to one user.
   */
  fun deleteAllData()
}
