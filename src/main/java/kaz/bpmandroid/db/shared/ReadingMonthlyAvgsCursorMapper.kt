package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads columns by position, so their order must match the query's select list.
 */
private class ReadingMonthlyAvgsCursorMapper<out T : Any>(
  private val mapper: (
    round: Double?,
    pulseAvg: Double?,
    BP: Double?,
    dayRange: String
  ) -> T
) : (SqlCursor) -> T {
  /**
   * Columns 0 to 3 are read in order. A null in column 3 throws NullPointerException because of
   * the non-null assertion.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getDouble(0),
    cursor.getDouble(1),
    cursor.getDouble(2),
    cursor.getString(3)!!
  )
}
