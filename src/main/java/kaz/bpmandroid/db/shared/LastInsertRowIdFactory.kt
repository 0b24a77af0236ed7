package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.reading.LastInsertRowId

private object LastInsertRowIdFactory : (Long?) -> LastInsertRowId {
  /**
   * Wraps the nullable row id unchanged.
   */
  override fun invoke(last_insert_rowId: Long?): LastInsertRowId = LastInsertRowId(
      last_insert_rowId
    )
}
