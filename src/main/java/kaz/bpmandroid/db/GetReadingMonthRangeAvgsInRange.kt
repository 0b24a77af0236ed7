/*
 * Pairs a month label with nullable dia, pulse and sys values, printing one field per line.
 */
package kaz.bpmandroid.db

data class GetReadingMonthRangeAvgsInRange(
    val month: String,
    val dia: Double?,
    val pulse: Double?,
    val sys: Double?
) {
    override fun toString(): String = """
  |GetReadingMonthRangeAvgsInRange [
  |  Month: $month
  |  DIA: $dia
  |  PULSE: $pulse
  |  SYS: $sys
  |]
  """.trimMargin()
}
