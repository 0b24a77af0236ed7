package kaz.bpmandroid.db

/**
 * Day is a String, not a date type, so sorting or parsing it depends on its text format.
 */
data class GetReadingAvgsOfDayInRange(
  val Day: String,
  val DIA: Double?,
  val PULSE: Double?,
  val SYS: Double?
) {
  override fun toString(): String = """
  |GetReadingAvgsOfDayInRange [
  |  Day: $Day
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |]
  """.trimMargin()
}
