package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

// Binds the country id as the first statement parameter.
private class UpdateCountryAsUnAvailableBinder(
  private val id: kotlin.Long
) : kotlin.jvm.functions.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    // Parameter indices start at 1, so this fills the statement's first placeholder.
    execute.bindLong(1, id)
  }
}
