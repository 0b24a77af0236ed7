/*
 * Binds a MasterData row's id and five other values to placeholders 1 through 6 of a prepared
 * statement.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import kaz.bpmandroid.db.MasterData

internal class UpdateMasterDataBinder(
  private val masterData: MasterData
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // Id takes index 1, so each other value sits one index later than in the insert binder.
    statement.bindLong(1, masterData.id)
    statement.bindString(2, masterData.type)
    statement.bindLong(3, masterData.userId)
    statement.bindLong(4, masterData.userCreatedTimestamp)
    statement.bindLong(5, masterData.creationTimestamp)
    statement.bindLong(6, masterData.lastUpdateTimestamp)
  }
}
