/*
 * Holds one app-open event: a non-null id, nullable user, duration, date and upload flag, printed
 * field by field.
 */
package kaz.bpmandroid.db

data class EventAppOpen(
  val id: Long,
  val userId: Long?,
  val duration: Long?,
  val date: String?,
  val uploadedToAnalytics: Long?
) {
  override fun toString(): String = """
  |EventAppOpen [
  |  id: $id
  |  userId: $userId
  |  duration: $duration
  |  date: $date
  |  uploadedToAnalytics: $uploadedToAnalytics
  |]
  """.trimMargin()
}
