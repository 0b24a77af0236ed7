/*
 * Immutable note row that ties text content to a reading, a parent row and a user, with three
 * timestamps; only id is non-null.
 */
package kaz.bpmandroid.db

data class Note (
    val id: Long,
    val parentId: Long?,
    val readingId: Long?,
    val userId: Long?,
    val content: String?,
    val userCreatedTimestamp: Long?,
    val creationTimestamp: Long?,
    val lastUpdateTimestamp: Long?
) {
    /**
     * Uses the same trimMargin layout as the other rows, with one field per indented line.
     */
    override fun toString(): String = """
  |Note [
  |  id: $id
  |  parentId: $parentId
  |  readingId: $readingId
  |  userId: $userId
  |  content: $content
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  creationTimestamp: $creationTimestamp
  |  lastUpdateTimestamp: $lastUpdateTimestamp
  |]
  """.trimMargin()
}
