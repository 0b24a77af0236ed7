/*
 * Wraps a nullable Long id, unchanged, in a LastInsertRowId.
 */
package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.master.LastInsertRowId

internal object MasterLastInsertRowIdFactory : Function1<Long?, LastInsertRowId> {
  override fun invoke(id: Long?): LastInsertRowId = LastInsertRowId(
    id
  )
}
