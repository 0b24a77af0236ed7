package kaz.bpmandroid.db

/**
 * Stage row with its hex colours and the systolic/diastolic range it covers.
 */
data class GetHexColorFromSysAndDiaRange(
    val id: Long,
    val Stage: String?,
    val HexColor: String?,
    val RegionId: Long?,
    val MinSYS: Long?,
    val MaxSYS: Long?,
    val MinDIA: Long?,
    val MaxDIA: Long?,
    val HexColorMax: String?
) {
    /**
     * Same multi-line layout as the other rows: trimMargin strips each indent up to '|', keeping
     * only the two-space field indent.
     */
    override fun toString(): String = """
  |GetHexColorFromSysAndDiaRange [
  |  id: $id
  |  Stage: $Stage
  |  HexColor: $HexColor
  |  RegionId: $RegionId
  |  MinSYS: $MinSYS
  |  MaxSYS: $MaxSYS
  |  MinDIA: $MinDIA
  |  MaxDIA: $MaxDIA
  |  HexColorMax: $HexColorMax
  |]
  """.trimMargin()
}
