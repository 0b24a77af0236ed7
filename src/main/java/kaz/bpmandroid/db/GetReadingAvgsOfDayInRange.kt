/*
 * Pairs a required day string with nullable dia, pulse and sys values, labelled uppercase.
 */
package kaz.bpmandroid.db

data class GetReadingAvgsOfDayInRange(
  val day: String,
  val dia: Double?,
  val pulse: Double?,
  val sys: Double?
) {
  override fun toString(): String = """
  |GetReadingAvgsOfDayInRange [
  |  Day: $day
  |  DIA: $dia
  |  PULSE: $pulse
  |  SYS: $sys
  |]
  """.trimMargin()
}
