package kaz.bpmandroid.util

import android.database.Cursor
import kaz.bpmandroid.db.Rewards
import kaz.bpmandroid.model.OldDBModel.RewardsTable
import kaz.bpmandroid.repo.EventsTrackingRepo

/**
 * Extension function to insert rewards result into the database.
 */
suspend fun DatabaseOperationHandler.insertRewardsResult(loRewardResult: Cursor, loEventScreenRepo: EventsTrackingRepo) {

    // On an empty cursor moveToFirst leaves it after the last row, so the loop body never runs.
    loRewardResult.moveToFirst()

    while (!loRewardResult.isAfterLast) {
        // The id is read as Long, the others as Int widened to Long. getColumnIndex gives -1 for a
        // missing column, and the read then fails for the whole import.
        val rewards = Rewards(

            loRewardResult.getLong(loRewardResult.getColumnIndex(RewardsTable.COLUMN_ID))
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_USER_ID)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_BP_FRUIT_DISPLAYED)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_BP_TARGET_ACHIEVED)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_NEXT_BP_TARGET_NOTIFY)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_NEXT_NUM_READINGS_NOTIFY)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_NEXT_WEIGHT_TARGET_NOTIFY)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_NUM_READINGS)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_WEIGHT_FRUIT_DISPLAYED)).toLong()
            , loRewardResult.getInt(loRewardResult.getColumnIndex(RewardsTable.COLUMN_WEIGHT_TARGET_ACHIEVED)).toLong()
        )

        // Each row is inserted as soon as it is read, so a failure partway through keeps the rows
        // already inserted.
        loEventScreenRepo.insertRewards(rewards)
        loRewardResult.moveToNext()
    }

}
