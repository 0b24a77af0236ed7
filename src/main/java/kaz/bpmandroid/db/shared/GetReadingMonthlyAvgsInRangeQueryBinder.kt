package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetReadingMonthlyAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingMonthlyAvgsInRangeQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Indices 1 and 2 take the timestamps, and index 3 takes the user id.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}
