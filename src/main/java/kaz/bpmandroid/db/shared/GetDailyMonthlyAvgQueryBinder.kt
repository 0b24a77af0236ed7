package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetDailyMonthlyAvgQueryBinder(
  private val query: ReadingQueriesImpl.GetDailyMonthlyAvgQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Timestamps come before userId here, unlike GetAllDataBasedOnRange; indices follow placeholder
   * order.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userId)
  }
}
