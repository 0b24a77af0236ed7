/*
 * Holds the same four fields as GetNotificationBetweenTwoTimes: non-null id and
 * localNotificationId, nullable reminderID and triggerTimestamp.
 */
package kaz.bpmandroid.db

data class GetNotificationOlderThan(
  val id: Long,
  val reminderID: String?,
  val localNotificationId: String,
  val triggerTimestamp: Long?
) {
  override fun toString(): String = """
  |GetNotificationOlderThan [
  |  id: $id
  |  reminderID: $reminderID
  |  localNotificationId: $localNotificationId
  |  triggerTimestamp: $triggerTimestamp
  |]
  """.trimMargin()
}
