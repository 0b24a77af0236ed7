package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

private class LastInsertRowIdCursorMapper<out T : Any>(
  private val mapper: (Long?) -> T
) : (SqlCursor) -> T {
  /**
   * Reads only column 0 and keeps it nullable, so no value is asserted.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)
  )
}
