/*
 * Holds a nullable Long MAX; an absent value prints as null.
 */
package kaz.bpmandroid.db

data class GetRecentReminder(
    val MAX: Long?
) {
    override fun toString(): String = """
  |GetRecentReminder [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
