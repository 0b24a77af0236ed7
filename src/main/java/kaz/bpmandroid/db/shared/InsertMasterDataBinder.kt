/*
 * Captures five insert values and, when invoked on a prepared statement, binds them in order to
 * placeholders 1 through 5.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertMasterDataBinder(
  private val type: String?,
  private val userId: Long?,
  private val userCreatedTimestamp: Long?,
  private val creationTimestamp: Long?,
  private val lastUpdateTimestamp: Long?
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // Indexes start at 1 and must follow the column order of the insert SQL.
    statement.bindString(1, type)
    statement.bindLong(2, userId)
    statement.bindLong(3, userCreatedTimestamp)
    statement.bindLong(4, creationTimestamp)
    statement.bindLong(5, lastUpdateTimestamp)
  }
}
