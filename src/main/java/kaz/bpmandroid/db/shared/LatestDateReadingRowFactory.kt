package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.GetTheLatestDateReadingData

/**
 * Copies its seven arguments into GetTheLatestDateReadingData in the same order, so both parameter
 * lists must stay aligned.
 */
private object LatestDateReadingRowFactory : (String?, String?, String?, String, Long?, Long?, Long?) -> GetTheLatestDateReadingData {
  override fun invoke(
    date: String?,
    map: String?,
    mood: String?,
    DayDate: String,
    irregularPulse: Long?,
    hidden: Long?,
    uploaded_to_firebase: Long?
  ): GetTheLatestDateReadingData = GetTheLatestDateReadingData(
      date,
      map,
      mood,
      DayDate,
      irregularPulse,
      hidden,
      uploaded_to_firebase
    )
}
