package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteReadingFromTimeLineBinder(
  private val id: Long,
  private val parentId: Long?,
  private val userId: Long?
) : (SqlPreparedStatement) -> Unit {
  /**
   * bindLong accepts null, so a null parentId or userId binds SQL NULL.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, id)
    statement.bindLong(2, parentId)
    statement.bindLong(3, userId)
  }
}
