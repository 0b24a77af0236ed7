/*
 * Holds one reminder record with a trigger timestamp; only id is non-null, and the generated
 * equality and hashing compare all nine properties, nulls included.
 */
package kaz.bpmandroid.db

data class GetAllReminderWithTrigerTimeStamp (
    val id: Long,
    val userId: Long?,
    val userCreatedTimestamp: Long?,
    val creationTimestamp: Long?,
    val lastUpdateTimestamp: Long?,
    val type: String?,
    val repeatType: String?,
    val repeatEndType: String?,
    val triggerTimestamp : Long?

)
{
    /**
     * Prints one property per line; a null value appears as the text null.
     */
    override fun toString(): String {
        return """
      |GetAllReminderWithTrigerTimeStamp [
      |  id: $id
      |  userId: $userId
      |  userCreatedTimestamp: $userCreatedTimestamp
      |  creationTimestamp: $creationTimestamp
      |  lastUpdateTimestamp: $lastUpdateTimestamp
      |  type: $type
      |  repeatType: $repeatType
      |  repeatEndType: $repeatEndType
      |  triggerTimestamp: $triggerTimestamp
      |]
      """.trimMargin()
    }
}
