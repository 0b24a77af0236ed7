/*
 * Pairs a non-null displayTime string with nullable DIA, PULSE and SYS doubles, and toString
 * prints each on its own line.
 */
package kaz.bpmandroid.db

data class GetDailyMorEveAvgData (

    val displayTime : String,
    val DIA: Double?,
    val PULSE : Double?,
    val SYS: Double?
)
{
    override fun toString(): String {
        return """
      |GetDailyMorEveAvgData [
      |  displayTime: $displayTime
      |  DIA: $DIA
      |  PULSE: $PULSE
      |  SYS: $SYS
      |]
      """.trimMargin()
    }
}
