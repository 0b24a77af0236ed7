/*
 * Holds one debug waveform row: a non-null id, nullable final readings and a date, printed one
 * field per line.
 */
package kaz.bpmandroid.db

data class DebugWaveForm(
  val id: Long,
  val finalDiastolic: Long?,
  val finalPulse: Long?,
  val finalSystolic: Long?,
  val date: String?
) {
  override fun toString(): String = """
  |DebugWaveForm [
  |  id: $id
  |  finalDiastolic: $finalDiastolic
  |  finalPulse: $finalPulse
  |  finalSystolic: $finalSystolic
  |  date: $date
  |]
  """.trimMargin()
}
