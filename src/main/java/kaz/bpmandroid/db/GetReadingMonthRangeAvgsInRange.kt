package kaz.bpmandroid.db

/**
 * Month is never null, but any of the three averages may be null.
 */
data class GetReadingMonthRangeAvgsInRange(
    val Month: String,
    val DIA: Double?,
    val PULSE: Double?,
    val SYS: Double?
) {
    override fun toString(): String = """
  |GetReadingMonthRangeAvgsInRange [
  |  Month: $Month
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |]
  """.trimMargin()
}
