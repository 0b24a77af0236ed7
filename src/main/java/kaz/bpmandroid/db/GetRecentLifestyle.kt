/*
 * Wraps one nullable MAX value; toString prints the class name and MAX.
 */
package kaz.bpmandroid.db

data class GetRecentLifestyle(
    val MAX: Long?
) {
    override fun toString(): String = """
  |GetRecentLifestyle [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
