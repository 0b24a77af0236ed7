package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetFullDayAvgDataQueryBinder(
  private val query: ReadingQueriesImpl.GetFullDayAvgDataQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Five placeholders in order: a timestamp pair, userId at index 3, then a second timestamp pair.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
    statement.bindLong(4, query.userCreatedTimestamp__)
    statement.bindLong(5, query.userCreatedTimestamp___)
  }
}
