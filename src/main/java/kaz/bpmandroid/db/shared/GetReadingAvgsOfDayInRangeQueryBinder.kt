package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetReadingAvgsOfDayInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingAvgsOfDayInRangeQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * The timestamp pair goes at indices 1 and 2, with userId last at index 3.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}
