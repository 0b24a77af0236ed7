package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.Country

// Maps a selected row's columns to a Country.
private object CountryFactory :
  kotlin.jvm.functions.Function5<kotlin.Long, kotlin.String, kotlin.Long?, kotlin.Long?, kotlin.Long?,
      Country> {
  /**
   * Arguments come in the query's column order, and the three nullable columns pass to Country
   * unchanged, null included.
   */
  override fun invoke(
    id: kotlin.Long,
    name: kotlin.String,
    merchant_fees: kotlin.Long?,
    fees_and_payouts: kotlin.Long?,
    transfer_time: kotlin.Long?
  ): Country = Country(
      id,
      name,
      merchant_fees,
      fees_and_payouts,
      transfer_time
  )
}
