/*
 * Immutable medication row linked to a parent row and a user, with a date string and a taken
 * value; only id is non-null.
 */
package kaz.bpmandroid.db

data class Medication (
    val id: Long,
    val parentId: Long?,
    val userId: Long?,
    val date: String?,
    val taken: Long?,
    val userCreatedTimestamp: Long?,
    val creationTimestamp: Long?,
    val lastUpdateTimestamp: Long?
) {
    /**
     * Null fields come out as the text null after trimMargin.
     */
    override fun toString(): String = """
  |Medication [
  |  id: $id
  |  parentId: $parentId
  |  userId: $userId
  |  date: $date
  |  taken: $taken
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  creationTimestamp: $creationTimestamp
  |  lastUpdateTimestamp: $lastUpdateTimestamp
  |]
  """.trimMargin()
}
