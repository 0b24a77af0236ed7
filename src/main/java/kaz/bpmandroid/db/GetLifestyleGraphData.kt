package kaz.bpmandroid.db

/**
 * Only day is required; every measure is nullable, so a day missing a series carries null, not
 * zero, and graph code must skip nulls.
 */
data class GetLifestyleGraphData(
  val day: String,
  val DIA: Double?,
  val PULSE: Double?,
  val SYS: Double?,
  val diet: Double?,
  val exercise: Double?,
  val mood: Double?,
  val sleep: Double?
) {
  override fun toString(): String = """
  |GetLifestyleGraphData [
  |  Day: $day
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |  Diet: $diet
  |  Exercise: $exercise
  |  Mood: $mood
  |  Sleep: $sleep
  |]
  """.trimMargin()
}
