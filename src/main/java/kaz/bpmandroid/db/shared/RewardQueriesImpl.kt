/*
 * Writes to the Rewards table: insert binds all ten fields of one Rewards row, and deleteAllData
 * empties the table. Neither write calls notifyQueries.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.RewardQueries
import kaz.bpmandroid.db.Rewards

internal class RewardQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), RewardQueries {
  override fun insert(Rewards: Rewards) {
    // The statement names no columns, so bind positions 1–10 must follow the table's column order
    // exactly; the id is bound as well, not left to the database.
    driver.execute(-884655906, """INSERT INTO Rewards VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 10) {
      bindLong(1, Rewards.id)
      bindLong(2, Rewards.userId)
      bindLong(3, Rewards.bpFruitDisplayed)
      bindLong(4, Rewards.bpTargetAchieved)
      bindLong(5, Rewards.nextBpTargetNotify)
      bindLong(6, Rewards.nextNumReadingsNotify)
      bindLong(7, Rewards.nextWeightTargetNotify)
      bindLong(8, Rewards.numReadings)
      bindLong(9, Rewards.weightFruitDisplayed)
      bindLong(10, Rewards.weightTargetAchieved)
    }
  }

  override fun deleteAllData() {
    driver.execute(-2092181765, """DELETE FROM Rewards""", 0)
  }
}
