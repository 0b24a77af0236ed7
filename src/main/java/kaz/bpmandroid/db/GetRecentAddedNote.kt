/*
 * Holds a single nullable Long, MAX, shown inside a bracketed block.
 */
package kaz.bpmandroid.db

data class GetRecentAddedNote(
    val MAX: Long?
) {
    override fun toString(): String = """
  |GetRecentAddedNote [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
