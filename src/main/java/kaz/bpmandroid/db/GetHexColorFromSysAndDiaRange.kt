/*
 * Carries one stage row that pairs its hex colours with the minimum and maximum systolic and
 * diastolic bounds, and prints every field on its own line.
 */
package kaz.bpmandroid.db

/**
 * Stage row with its hex colours and the systolic/diastolic range it covers.
 */
data class GetHexColorFromSysAndDiaRange(
    val id: Long,
    val stage: String?,
    val hexColor: String?,
    val regionId: Long?,
    val minSYS: Long?,
    val maxSYS: Long?,
    val minDIA: Long?,
    val maxDIA: Long?,
    val hexColorMax: String?
) {
    /**
     * These labels are capitalised, unlike the property names: stage prints as "Stage:".
     */
    override fun toString(): String = """
  |GetHexColorFromSysAndDiaRange [
  |  id: $id
  |  Stage: $stage
  |  HexColor: $hexColor
  |  RegionId: $regionId
  |  MinSYS: $minSYS
  |  MaxSYS: $maxSYS
  |  MinDIA: $minDIA
  |  MaxDIA: $maxDIA
  |  HexColorMax: $hexColorMax
  |]
  """.trimMargin()
}
