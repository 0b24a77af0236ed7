/*
 * Carries one user's reward-tracking row: reading counts, target-achieved values and next-notify
 * thresholds for blood pressure and weight. Every column is nullable except id, and
 * RewardQueries.insert takes the row whole.
 */
package kaz.bpmandroid.db

data class Rewards(
    val id: Long,
    val userId: Long?,
    val bpFruitDisplayed: Long?,
    val bpTargetAchieved: Long?,
    val nextBpTargetNotify: Long?,
    val nextNumReadingsNotify: Long?,
    val nextWeightTargetNotify: Long?,
    val numReadings: Long?,
    val weightFruitDisplayed: Long?,
    val weightTargetAchieved: Long?
) {
    /**
     * Prints each column on its own indented line once trimMargin strips the margins, so a null
     * column shows as "null".
     */
    override fun toString(): String {
        return """
  |Rewards [
  |  id: $id
  |  userId: $userId
  |  bpFruitDisplayed: $bpFruitDisplayed
  |  bpTargetAchieved: $bpTargetAchieved
  |  nextBpTargetNotify: $nextBpTargetNotify
  |  nextNumReadingsNotify: $nextNumReadingsNotify
  |  nextWeightTargetNotify: $nextWeightTargetNotify
  |  numReadings: $numReadings
  |  weightFruitDisplayed: $weightFruitDisplayed
  |  weightTargetAchieved: $weightTargetAchieved
  |]
  """.trimMargin()
    }
}
