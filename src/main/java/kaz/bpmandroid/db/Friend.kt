/*
 * Holds one friend row, with email and name plus Long columns for active, alertFrequency,
 * dailyReports and weeklyReports, where only id is non-null.
 */
package kaz.bpmandroid.db

data class Friend(
    val id: Long,
    val userId: Long?,
    val active: Long?,
    val alertFrequency: Long?,
    val dailyReports: Long?,
    val email: String?,
    val name: String?,
    val weeklyReports: Long?
) {
    override fun toString(): String = """
  |Friend [
  |  id: $id
  |  userId: $userId
  |  active: $active
  |  alertFrequency: $alertFrequency
  |  dailyReports: $dailyReports
  |  email: $email
  |  name: $name
  |  weeklyReports: $weeklyReports
  |]
  """.trimMargin()
}
