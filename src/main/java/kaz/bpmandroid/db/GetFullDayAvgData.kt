package kaz.bpmandroid.db

/**
 * Average diastolic, pulse and systolic values for one display time slot of a day.
 */
data class GetFullDayAvgData (
    val displayTime: String,
    val DIA: Double?,
    val PULSE: Double?,
    val SYS: Double?
) {
    /**
     * One field per line; a null average prints as "null".
     */
    override fun toString(): String = """
  |GetFullDayAvgData [
  |  displayTime: $displayTime
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |]
  """.trimMargin()
}
