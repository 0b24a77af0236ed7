package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetReadingDataBasedOnDateQueryBinder(
  private val query: ReadingQueriesImpl.GetReadingDataBasedOnDateQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Binds the date as text, unlike the Long-bound sibling queries.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.date)
  }
}
