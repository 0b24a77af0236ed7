/*
 * Holds one reminder-save event row with a non-null id and nullable user, date and
 * analytics-upload columns.
 */
package kaz.bpmandroid.db

data class EventReminderSave(
    val id: Long,
    val userId: Long?,
    val date: String?,
    val uploadedToAnalytics: Long?
) {
    override fun toString(): String = """
  |EventReminderSave [
  |  id: $id
  |  userId: $userId
  |  date: $date
  |  uploadedToAnalytics: $uploadedToAnalytics
  |]
  """.trimMargin()
}
