package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds userId, then the two timestamps; indices must follow placeholder order in the SQL.
 */
internal class GetAllDataBasedOnRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetAllDataBasedOnRangeQuery
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
    statement.bindLong(2, query.userCreatedTimestamp)
    statement.bindLong(3, query.userCreatedTimestamp_)
  }
}
