package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

internal class GetAvgFromRangeCursorMapper(
  private val mapper: (Long, Double?, Double?, Double?) -> Any
) : (SqlCursor) -> Any {
  /**
   * Column 0 is asserted non-null; the three Double columns may be NULL.
   */
  public override fun invoke(cursor: SqlCursor): Any = mapper(
    cursor.getLong(0)!!,
    cursor.getDouble(1),
    cursor.getDouble(2),
    cursor.getDouble(3)
  )
}
