package kaz.bpmandroid.db

/**
 * Holds one row with no Day. Each average is nullable; read null as no data, not zero.
 */
data class GetReadingAvgsInRange(
  val DIA: Double?,
  val PULSE: Double?,
  val SYS: Double?
) {
  override fun toString(): String = """
  |GetReadingAvgsInRange [
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |]
  """.trimMargin()
}
