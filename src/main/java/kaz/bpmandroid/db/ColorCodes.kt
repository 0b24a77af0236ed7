package kaz.bpmandroid.db

/**
 * Min/Max SYS and DIA are nullable, so a row may set only some limits.
 */
data class ColorCodes(
  val id: Long,
  val Stage: String?,
  val HexColor: String?,
  val RegionId: Long?,
  val MinSYS: Long?,
  val MaxSYS: Long?,
  val MinDIA: Long?,
  val MaxDIA: Long?
) {
  override fun toString(): String = """
  |ColorCodes [
  |  id: $id
  |  Stage: $Stage
  |  HexColor: $HexColor
  |  RegionId: $RegionId
  |  MinSYS: $MinSYS
  |  MaxSYS: $MaxSYS
  |  MinDIA: $MinDIA
  |  MaxDIA: $MaxDIA
  |]
  """.trimMargin()
}
