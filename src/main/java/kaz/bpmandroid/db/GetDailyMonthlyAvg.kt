/*
 * Pairs a non-null day string with nullable DIA, PULSE and SYS doubles; toString labels day as
 * Day.
 */
package kaz.bpmandroid.db

data class GetDailyMonthlyAvg (
    val day: String,
    val DIA: Double?,
    val PULSE: Double?,
    val SYS: Double?
)
{
    override fun toString(): String {
        return """
      |GetDailyMonthlyAvg [
      |  Day: $day
      |  DIA: $DIA
      |  PULSE: $PULSE
      |  SYS: $SYS
      |]
      """.trimMargin()
    }
}
