/*
 * Holds nullable DIA, PULSE and SYS doubles under a non-null displaySession, and prints them one
 * per line.
 */
package kaz.bpmandroid.db

data class GetAvgFromRange (
    val displaySession: Long,
    val DIA: Double?,
    val PULSE: Double?,
    val SYS: Double?
)

{
    override fun toString(): String {
        return """
      |GetAvgFromRange [
      |  displaySession: $displaySession
      |  DIA: $DIA
      |  PULSE: $PULSE
      |  SYS: $SYS
      |]
      """.trimMargin()
    }
}
