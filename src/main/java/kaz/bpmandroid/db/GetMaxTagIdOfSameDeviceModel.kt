/*
 * Holds one nullable Long, Max, with a multi-line bracketed toString.
 */
package kaz.bpmandroid.db

data class GetMaxTagIdOfSameDeviceModel(
  val Max: Long?
) {
  override fun toString(): String = """
  |GetMaxTagIdOfSameDeviceModel [
  |  Max: $Max
  |]
  """.trimMargin()
}
