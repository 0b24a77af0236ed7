/*
 * Ties a reminder, referenced by a String rather than the Long id that Reminder uses, to a local
 * notification id and a trigger time.
 */
package kaz.bpmandroid.db

data class ScheduledNotification (
    val id: Long,
    val reminderID: String?,
    val localNotificationId: String?,
    val triggerTimestamp: Long?
) {
    override fun toString(): String {
        return """
  |ScheduledNotification [
  |  id: $id
  |  reminderID: $reminderID
  |  localNotificationId: $localNotificationId
  |  triggerTimestamp: $triggerTimestamp
  |]
  """.trimMargin()
    }
}
