package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Holds one reading's values for a 21-placeholder insert. Mood and the flag fields bind as
 * integers, and the rest bind as text.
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
   * Indices are 1-based and follow the insert's placeholder order, not the property order. Adding
   * or reordering a column means renumbering every bind below.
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
