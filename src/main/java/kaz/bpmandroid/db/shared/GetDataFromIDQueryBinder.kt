package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetDataFromIDQueryBinder(
  private val query: ReadingQueriesImpl.GetDataFromIDQuery
) : (SqlPreparedStatement) -> Unit {
  /**
   * The sole placeholder takes userId; SQLDelight bind indices start at 1.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.userId)
  }
}
