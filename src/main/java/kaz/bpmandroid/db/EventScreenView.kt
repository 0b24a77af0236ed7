/*
 * Holds one screen-view event row, where ScreenName keeps its capitalized spelling, which toString
 * also prints as-is.
 */
package kaz.bpmandroid.db

data class EventScreenView(
    val id: Long,
    val userId: Long?,
    val ScreenName: String?,
    val date: String?,
    val uploadedToAnalytics: Long?
) {
    override fun toString(): String = """
  |EventScreenView [
  |  id: $id
  |  userId: $userId
  |  ScreenName: $ScreenName
  |  date: $date
  |  uploadedToAnalytics: $uploadedToAnalytics
  |]
  """.trimMargin()
}
