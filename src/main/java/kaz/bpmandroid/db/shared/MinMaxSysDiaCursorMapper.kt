package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

private class MinMaxSysDiaCursorMapper<out T : Any>(
  private val mapper: (
    mIN: Long,
    mAX: Long
  ) -> T
) : (SqlCursor) -> T {
  /**
   * Both columns are asserted non-null, so a null in either throws NullPointerException.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!
  )
}
