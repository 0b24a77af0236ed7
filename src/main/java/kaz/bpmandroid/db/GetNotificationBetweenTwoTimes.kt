/*
 * Carries one notification row: id and localNotificationId are always set, while reminderID and
 * triggerTimestamp may be null.
 */
package kaz.bpmandroid.db

data class GetNotificationBetweenTwoTimes(
  val id: Long,
  val reminderID: String?,
  val localNotificationId: String,
  val triggerTimestamp: Long?
) {
  override fun toString(): String = """
  |GetNotificationBetweenTwoTimes [
  |  id: $id
  |  reminderID: $reminderID
  |  localNotificationId: $localNotificationId
  |  triggerTimestamp: $triggerTimestamp
  |]
  """.trimMargin()
}
