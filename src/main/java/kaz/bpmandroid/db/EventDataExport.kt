/*
 * Holds one data-export event: a non-null id with nullable user, date and upload flag, printed
 * field by field.
 */
package kaz.bpmandroid.db

data class EventDataExport(
  val id: Long,
  val userId: Long?,
  val date: String?,
  val uploadedToAnalytics: Long?
) {
  override fun toString(): String = """
  |EventDataExport [
  |  id: $id
  |  userId: $userId
  |  date: $date
  |  uploadedToAnalytics: $uploadedToAnalytics
  |]
  """.trimMargin()
}
