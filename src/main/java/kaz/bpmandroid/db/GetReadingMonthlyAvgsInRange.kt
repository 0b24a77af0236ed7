/*
 * Same shape as the hour-range record but labelled by dayRange; null values print as the text
 * null.
 */
package kaz.bpmandroid.db

data class GetReadingMonthlyAvgsInRange(
    val dia: Double?,
    val pulse: Double?,
    val sys: Double?,
    val dayRange: String
) {
    override fun toString(): String = """
  |GetReadingMonthlyAvgsInRange [
  |  DIA: $dia
  |  PULSE: $pulse
  |  SYS: $sys
  |  dayRange: $dayRange
  |]
  """.trimMargin()
}
