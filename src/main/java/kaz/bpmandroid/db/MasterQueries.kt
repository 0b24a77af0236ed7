package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kaz.bpmandroid.db.master.LastInsertRowId

/**
 * Extends Transacter, so several of these calls can run inside one transaction.
 */
interface MasterQueries : Transacter {
  fun deleteAllData()

  fun deleteFromMasterById(id: Long, userId: Long?)

  fun getDataIdByDate(): Query<Long>

  /**
   * Get data from master table by id
   */
  fun getMasterDataById(id: Long): Query<MasterData>

  /**
   * Get data from master table by id
   */
  fun <T : Any> getMasterDataById(id: Long, mapper: (
    id: Long,
    type: String?,
    userId: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) -> T): Query<T>

  /**
   * Insert into master table
   */
  fun insert(
    type: String?,
    userId: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  )

  fun lastInsertRowId(): Query<LastInsertRowId>

  /**
   * The mapper receives a nullable value, so it must still build T when no row id comes back.
   */
  fun <T : Any> lastInsertRowId(mapper: (lastInsertRowId: Long?) -> T): Query<T>

  /**
   * Update master data
   */
  fun updateMasterData(masterData: MasterData)
}
