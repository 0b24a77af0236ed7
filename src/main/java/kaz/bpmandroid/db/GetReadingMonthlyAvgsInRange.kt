package kaz.bpmandroid.db

data class GetReadingMonthlyAvgsInRange(
    val DIA: Double?,
    val PULSE: Double?,
    val SYS: Double?,
    val dayRange: String
) {
    /**
     * trimMargin strips each line up to its '|' and drops the blank first and last lines.
     */
    override fun toString(): String = """
  |GetReadingMonthlyAvgsInRange [
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |  dayRange: $dayRange
  |]
  """.trimMargin()
}
