/*
 * Holds one intermediate reading row whose fields, except id, are nullable Longs, and toString
 * prints one field per line.
 */
package kaz.bpmandroid.db

data class IntermediateReading(
  val id: Long,
  val diastolic: Long?,
  val indexNum: Long?,
  val systolic: Long?,
  val debugWaveForm: Long?
) {
    override fun toString(): String = """
  |IntermediateReading [
  |  id: $id
  |  diastolic: $diastolic
  |  indexNum: $indexNum
  |  systolic: $systolic
  |  debugWaveForm: $debugWaveForm
  |]
  """.trimMargin()
}
