package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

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
  /**
   * Columns 0 to 6 are read by position. Only column 3 is asserted non-null, so a null there
   * throws.
   */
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
