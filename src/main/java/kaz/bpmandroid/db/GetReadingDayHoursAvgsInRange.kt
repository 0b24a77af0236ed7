/*
 * Carries nullable dia, pulse and sys values with an hourRange label, printed as a bracketed
 * multi-line block.
 */
package kaz.bpmandroid.db

data class GetReadingDayHoursAvgsInRange(
    val dia: Double?,
    val pulse: Double?,
    val sys: Double?,
    val hourRange: String
) {
    override fun toString(): String = """
  |GetReadingDayHoursAvgsInRange [
  |  DIA: $dia
  |  PULSE: $pulse
  |  SYS: $sys
  |  hourRange: $hourRange
  |]
  """.trimMargin()
}
