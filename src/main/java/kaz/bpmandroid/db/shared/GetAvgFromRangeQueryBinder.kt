package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetAvgFromRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetAvgFromRangeQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Six placeholders in SQL order: two timestamps, two user ids, then two more timestamps.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
    statement.bindLong(4, query.userId_)
    statement.bindLong(5, query.userCreatedTimestamp__)
    statement.bindLong(6, query.userCreatedTimestamp___)
  }
}
