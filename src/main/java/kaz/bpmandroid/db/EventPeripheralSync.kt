/*
 * Holds one peripheral sync event row, where only id is non-null and every other column may be
 * null.
 */
package kaz.bpmandroid.db

data class EventPeripheralSync(
    val id: Long,
    val userId: Long?,
    val duration: Long?,
    val date: String?,
    val serialNumber: String?,
    val uploadedToAnalytics: Long?
) {
    /**
     * trimMargin strips each line up to its pipe, giving one field per line.
     */
    override fun toString(): String = """
  |EventPeripheralSync [
  |  id: $id
  |  userId: $userId
  |  duration: $duration
  |  date: $date
  |  serialNumber: $serialNumber
  |  uploadedToAnalytics: $uploadedToAnalytics
  |]
  """.trimMargin()
}
