package kaz.bpmandroid.db

/**
 * Min/Max SYS and DIA are nullable, so a row may set only some limits.
 */
data class ColorCodes(
  val id: Long,
  val stage: String?,
  val hexColor: String?,
  val regionId: Long?,
  val minSYS: Long?,
  val maxSYS: Long?,
  val minDIA: Long?,
  val maxDIA: Long?
) {
  override fun toString(): String = """
  |ColorCodes [
  |  id: $id
  |  Stage: $stage
  |  HexColor: $hexColor
  |  RegionId: $regionId
  |  MinSYS: $minSYS
  |  MaxSYS: $maxSYS
  |  MinDIA: $minDIA
  |  MaxDIA: $maxDIA
  |]
  """.trimMargin()
}

/**
 * Builds a ColorCodes row from the seed names CountryRepo uses: name is the stage, colorCode its
 * hex colour, fiRegion the region id and the 1/2 pairs the min/max SYS and DIA limits. Its Int
 * parameters keep it apart from the constructor.
 */
fun ColorCodes(
  idColorCodes: Int,
  name: String?,
  colorCode: String?,
  fiRegion: Int,
  fiSystolic1: Int,
  fiSystolic2: Int,
  fiDiastolic1: Int,
  fiDiastolic2: Int
): ColorCodes = ColorCodes(idColorCodes.toLong(), name, colorCode, fiRegion.toLong(),
    fiSystolic1.toLong(), fiSystolic2.toLong(), fiDiastolic1.toLong(), fiDiastolic2.toLong())
