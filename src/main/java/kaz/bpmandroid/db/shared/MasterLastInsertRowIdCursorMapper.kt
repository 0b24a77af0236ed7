/*
 * Reads column 0 of the cursor as a nullable Long and hands it to the mapper.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlCursor

internal class MasterLastInsertRowIdCursorMapper<out T : Any>(
  private val mapper: (id: Long?) -> T
) : Function1<SqlCursor, T> {
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)
  )
}
