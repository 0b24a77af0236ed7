/*
 * Immutable photo row that holds raw image bytes for a user and a date.
 */
package kaz.bpmandroid.db

data class Photos (
    val id: Long,
    val userId: Long?,
    val date: String?,
    val photo: ByteArray?
) {
    /**
     * $photo prints the array's identity string, not its bytes.
     */
    override fun toString(): String = """
  |Photos [
  |  id: $id
  |  userId: $userId
  |  date: $date
  |  photo: $photo
  |]
  """.trimMargin()
}
