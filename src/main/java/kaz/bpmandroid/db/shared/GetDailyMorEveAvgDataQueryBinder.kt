package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetDailyMorEveAvgDataQueryBinder(
  private val query: ReadingQueriesImpl.GetDailyMorEveAvgDataQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * Seven placeholders: two timestamp pairs, userId at index 5, then a third pair; a shifted index
   * binds wrong values.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userCreatedTimestamp)
    statement.bindLong(2, query.userCreatedTimestamp_)
    statement.bindLong(3, query.userCreatedTimestamp__)
    statement.bindLong(4, query.userCreatedTimestamp___)
    statement.bindLong(5, query.userId)
    statement.bindLong(6, query.userCreatedTimestamp____)
    statement.bindLong(7, query.userCreatedTimestamp_____)
  }
}
