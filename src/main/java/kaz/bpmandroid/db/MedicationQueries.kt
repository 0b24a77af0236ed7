package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MedicationQueries : Transacter {
  fun deleteAllData()

  /**
   * Delete from Medication table by id of Medication and id of user
   */
  fun deleteMedicationById(id: Long, userId: Long?)

  fun getRecentAddedMedication(): Query<GetRecentAddedMedication>

  /**
   * Only the id column reaches the mapper, so callers get ids rather than whole Medication rows.
   */
  fun <T : Any> getRecentAddedMedication(mapper: (id: Long?) -> T): Query<T>

  /**
   * Insert into medication table
   */
  fun insertMedication(
    parentId: Long?,
    userId: Long?,
    date: String?,
    taken: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  )
}
