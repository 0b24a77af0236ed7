package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetReadingDayHoursAvgsInRangeQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingDayHoursAvgsInRangeQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Same layout as the day and monthly binders: two timestamps, then userId.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}
