package kaz.bpmandroid.db

/**
 * All three averages are nullable and callers must handle null; hourRange is always present.
 */
data class GetReadingDayHoursAvgsInRange(
    val DIA: Double?,
    val PULSE: Double?,
    val SYS: Double?,
    val hourRange: String
) {
    override fun toString(): String = """
  |GetReadingDayHoursAvgsInRange [
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |  hourRange: $hourRange
  |]
  """.trimMargin()
}
