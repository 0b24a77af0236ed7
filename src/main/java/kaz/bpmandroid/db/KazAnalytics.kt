/*
 * Holds one analytics row: a required id plus a nullable user id, last upload date string and two
 * token strings, printed one per line.
 */
package kaz.bpmandroid.db

data class KazAnalytics(
  val id: Long,
  val userId: Long?,
  val lastAnalyticsUploadDate: String?,
  val accessToken: String?,
  val pushToken: String?
) {
    override fun toString(): String = """
  |KazAnalytics [
  |  id: $id
  |  userId: $userId
  |  lastAnalyticsUploadDate: $lastAnalyticsUploadDate
  |  accessToken: $accessToken
  |  pushToken: $pushToken
  |]
  """.trimMargin()
}
