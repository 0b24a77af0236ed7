/*
 * SQLDelight queries over color-code rows, where each row holds a stage, a hex color, a region id
 * and min/max SYS and DIA bounds. Each select comes in two forms: one passes the row's columns to
 * a caller's mapper lambda and returns its result, the other returns a generated row class.
 * Extending Transacter lets inserts and deletes be grouped in one transaction.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ColorCodesQueries : Transacter {
  /**
   * The stage row of the region that SYS or DIA falls in; when they fall in different stages the
   * later (higher) one is returned.
   */
  fun <T : Any> getHexColorFromSysAndDiaRange(
    sys: Long?,
    dia: Long?,
    dia_: Long?,
    regionId: Long?,
    mapper: (
      id: Long,
      Stage: String?,
      HexColor: String?,
      RegionId: Long?,
      MinSYS: Long?,
      MaxSYS: Long?,
      MinDIA: Long?,
      MaxDIA: Long?,
      HexColorMax: String?
    ) -> T
  ): Query<T>

  fun getHexColorFromSysAndDiaRange(
    sys: Long?,
    dia: Long?,
    dia_: Long?,
    regionId: Long?
  ): Query<GetHexColorFromSysAndDiaRange>

  fun <T : Any> getDataFromRegionId(regionId: Long?, mapper: (
    id: Long,
    Stage: String?,
    HexColor: String?,
    RegionId: Long?,
    MinSYS: Long?,
    MaxSYS: Long?,
    MinDIA: Long?,
    MaxDIA: Long?
  ) -> T): Query<T>

  fun getDataFromRegionId(regionId: Long?): Query<ColorCodes>

  fun insertColorCodes(
    stage: String?,
    hexColor: String?,
    regionId: Long?,
    minSYS: Long?,
    maxSYS: Long?,
    minDIA: Long?,
    maxDIA: Long?
  )

  fun deleteColorCode(regionId: Long?)

  fun deleteAllColorCodes()
}
