/*
 * Holds one reading: nullable string values, a required DayDate, and a nullable timestamp and ids.
 */
package kaz.bpmandroid.db

data class GetTheLatestDateReadingData(
    val dias: String?,
    val pulse: String?,
    val systolic: String?,
    val DayDate: String,
    val userCreatedTimestamp: Long?,
    val readingID: Long?,
    val masterId: Long?
) {
    /**
     * trimMargin cuts each line up to its | and drops the blank first and last lines.
     */
    override fun toString(): String = """
  |GetTheLatestDateReadingData [
  |  dias: $dias
  |  pulse: $pulse
  |  systolic: $systolic
  |  DayDate: $DayDate
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  readingID: $readingID
  |  masterId: $masterId
  |]
  """.trimMargin()
}
