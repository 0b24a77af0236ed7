package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetReadingMonthRangeAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingMonthRangeAvgsInRangeQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Bind order is timestamp, timestamp, userId; reorder only together with the SQL.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}
