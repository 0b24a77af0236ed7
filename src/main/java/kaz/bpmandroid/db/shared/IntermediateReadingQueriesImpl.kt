/*
 * Inserts IntermediateReading rows and empties that table through the shared SqlDriver, without
 * notifying any query listeners.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import kaz.bpmandroid.db.IntermediateReading
import kaz.bpmandroid.db.IntermediateReadingQueries

internal class IntermediateReadingQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), IntermediateReadingQueries {
  public override fun insert(IntermediateReading: IntermediateReading) {
    // Values bind by position, so the five bindLong calls must follow the table's column order.
    // The leading integer identifies the cached statement.
    driver.execute(1_609_380_306, """INSERT INTO IntermediateReading VALUES (?, ?, ?, ?, ?)""", 5) {
          bindLong(1, IntermediateReading.id)
          bindLong(2, IntermediateReading.diastolic)
          bindLong(3, IntermediateReading.indexNum)
          bindLong(4, IntermediateReading.systolic)
          bindLong(5, IntermediateReading.debugWaveForm)
        }
  }

  public override fun deleteAllData() {
    // No notifyQueries call follows, so no live query re-runs after this wipe.
    driver.execute(-623_139_961, """DELETE FROM IntermediateReading""", 0)
  }
}
