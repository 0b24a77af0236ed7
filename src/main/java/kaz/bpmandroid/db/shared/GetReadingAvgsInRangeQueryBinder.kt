package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetReadingAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingAvgsInRangeQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * userId binds first here, ahead of the timestamps, matching this query's placeholder order.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
    statement.bindLong(2, query.userCreatedTimestamp)
    statement.bindLong(3, query.userCreatedTimestamp_)
  }
}
