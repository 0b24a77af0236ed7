/*
 * Holds one country row; only id is non-null, and toString lists each column, with visibiltiy
 * spelled as it stands, on its own line.
 */
package kaz.bpmandroid.db

data class Country(
  val id: Long,
  val name: String?,
  val regionId: Long?,
  val visibiltiy: Long?,
  val deviceAvailable: Long?
) {
  override fun toString(): String = """
  |Country [
  |  id: $id
  |  name: $name
  |  regionId: $regionId
  |  visibiltiy: $visibiltiy
  |  deviceAvailable: $deviceAvailable
  |]
  """.trimMargin()
}
