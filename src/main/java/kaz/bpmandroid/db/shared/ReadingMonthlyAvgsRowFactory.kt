package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.GetReadingMonthlyAvgsInRange

/**
 * Passes its four arguments to GetReadingMonthlyAvgsInRange unchanged and in the same order.
 */
private object ReadingMonthlyAvgsRowFactory : (Double?, Double?, Double?, String) -> GetReadingMonthlyAvgsInRange {
  override fun invoke(
    round: Double?,
    pulseAvg: Double?,
    bP: Double?,
    dayRange: String
  ): GetReadingMonthlyAvgsInRange = GetReadingMonthlyAvgsInRange(
      round,
      pulseAvg,
      bP,
      dayRange
    )
}
