/*
 * Wraps one nullable Long named MAX; a null prints as "MAX: null".
 */
package kaz.bpmandroid.db

data class GetRecentAddedMedication(
    val MAX: Long?
) {
    override fun toString(): String = """
  |GetRecentAddedMedication [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
