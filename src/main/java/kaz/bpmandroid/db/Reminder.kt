/*
 * Holds one reminder row as an immutable value. Only id is non-null; every other column may be
 * null, including the repeat settings and the medication fields that sit beside them.
 */
package kaz.bpmandroid.db

data class Reminder (
    val id: Long,
    val userId: Long?,
    val userCreatedTimestamp: Long?,
    val creationTimestamp: Long?,
    val lastUpdateTimestamp: Long?,
    val type: String?,
    val repeatType: String?,
    val repeatEndType: String?,
    val medicationKey: String?,
    val medicationName: String?,
    val medicationDose: String?,
    val medicationUnitKey: String?,
    val medicationUnitName: String?
) {
    /**
     * Builds a multi-line dump with trimMargin, which strips everything up to each '|' and drops
     * the blank first and last lines. A null column prints as the text null, for example "type:
     * null".
     */
    override fun toString(): String {
        return """
  |Reminder [
  |  id: $id
  |  userId: $userId
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  creationTimestamp: $creationTimestamp
  |  lastUpdateTimestamp: $lastUpdateTimestamp
  |  type: $type
  |  repeatType: $repeatType
  |  repeatEndType: $repeatEndType
  |  medicationKey: $medicationKey
  |  medicationName: $medicationName
  |  medicationDose: $medicationDose
  |  medicationUnitKey: $medicationUnitKey
  |  medicationUnitName: $medicationUnitName
  |]
  """.trimMargin()
    }
}
