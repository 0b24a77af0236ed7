/*
 * Holds three nullable Doubles, which toString labels DIA, PULSE and SYS in uppercase.
 */
package kaz.bpmandroid.db

data class GetReadingAvgsInRange(
  val dia: Double?,
  val pulse: Double?,
  val sys: Double?
) {
  override fun toString(): String = """
  |GetReadingAvgsInRange [
  |  DIA: $dia
  |  PULSE: $pulse
  |  SYS: $sys
  |]
  """.trimMargin()
}
