/*
 * Holds the Rewards table name and column names as companion-object string constants for code that
 * reads or writes that table.
 */
package kaz.bpmandroid.model.OldDBModel

class RewardsTable {
    companion object {
        val TABLE_NAME = "Rewards"
        val COLUMN_ID = "id"
        val COLUMN_USER_ID = "userId"
        /**
         * The columns come in matching pairs for BP and weight, each with its own displayed flag,
         * achieved flag and next-notify field.
         */
        val COLUMN_BP_FRUIT_DISPLAYED = "bpFruitDisplayed"
        val COLUMN_BP_TARGET_ACHIEVED = "bpTargetAchieved"
        val COLUMN_NEXT_BP_TARGET_NOTIFY = "nextBpTargetNotify"
        val COLUMN_NEXT_NUM_READINGS_NOTIFY = "nextNumReadingsNotify"
        val COLUMN_NEXT_WEIGHT_TARGET_NOTIFY = "nextWeightTargetNotify"
        val COLUMN_NUM_READINGS = "numReadings"
        val COLUMN_WEIGHT_FRUIT_DISPLAYED = "weightFruitDisplayed"
        val COLUMN_WEIGHT_TARGET_ACHIEVED = "weightTargetAchieved"
    }
}
