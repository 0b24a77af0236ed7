/*
 * Immutable row of the master table, in which every column except id may be null.
 */
package kaz.bpmandroid.db

data class MasterData (
    val id: Long,
    val type: String?,
    val userId: Long?,
    val userCreatedTimestamp: Long?,
    val creationTimestamp: Long?,
    val lastUpdateTimestamp: Long?
) {
    /**
     * trimMargin drops each leading '|' and the blank first and last lines, so every field sits on
     * its own indented line and null columns print as null.
     */
    override fun toString(): String = """
  |MasterData [
  |  id: $id
  |  type: $type
  |  userId: $userId
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  creationTimestamp: $creationTimestamp
  |  lastUpdateTimestamp: $lastUpdateTimestamp
  |]
  """.trimMargin()
}
