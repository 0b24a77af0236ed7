package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetTheLatestDateReadingDataQueryBinder(
  private val query: ReadingQueriesImpl.GetTheLatestDateReadingDataQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Filters only by userId; no timestamp bounds are bound here.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
  }
}
