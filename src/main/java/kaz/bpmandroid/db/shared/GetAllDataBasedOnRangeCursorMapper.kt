package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

internal class GetAllDataBasedOnRangeCursorMapper(
  private val mapper: (Long?, String?, String?, String?, String?, Long?, Long, Long?, Long?, Long?, String?, Long?, Long?) -> Any
) : (SqlCursor) -> Any {
  /**
   * Reads 13 columns by position; only column 6 uses !!, throwing NullPointerException if it is
   * NULL.
   */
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
