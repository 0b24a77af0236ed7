/*
 * Holds one row of app feedback; every column except id may be null, and toString prints one field
 * per line.
 */
package kaz.bpmandroid.db

data class AppFeedback(
  val id: Long,
  val userId: Long?,
  val date: String?,
  val uploadDate: String?,
  val feedbackText: String?
) {
  override fun toString(): String = """
  |AppFeedback [
  |  id: $id
  |  userId: $userId
  |  date: $date
  |  uploadDate: $uploadDate
  |  feedbackText: $feedbackText
  |]
  """.trimMargin()
}
