package kaz.bpmandroid.db

/**
 * Only Day is required; every measure is nullable, so a day missing a series carries null, not
 * zero, and graph code must skip nulls.
 */
data class GetLifestyleGraphData(
  val Day: String,
  val DIA: Double?,
  val PULSE: Double?,
  val SYS: Double?,
  val Diet: Double?,
  val Exercise: Double?,
  val Mood: Double?,
  val Sleep: Double?
) {
  override fun toString(): String = """
  |GetLifestyleGraphData [
  |  Day: $Day
  |  DIA: $DIA
  |  PULSE: $PULSE
  |  SYS: $SYS
  |  Diet: $Diet
  |  Exercise: $Exercise
  |  Mood: $Mood
  |  Sleep: $Sleep
  |]
  """.trimMargin()
}
