/*
 * Saves peripheral-sync events, including the device serial number and the sync duration, into
 * EventPeripheralSync and clears that table. The insert maps all six fields by position.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.EventPeripheralSync
import kaz.bpmandroid.db.EventperipheralsyncQueries

internal class EventperipheralsyncQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventperipheralsyncQueries {
  override fun insert(sync: EventPeripheralSync) {
    // Bindings 1 to 6 follow the table's column order. Apart from the date, the serial number at 5
    // is the only text value.
    driver.execute(-1572267952, """INSERT INTO EventPeripheralSync VALUES (?, ?, ?, ?, ?, ?)""", 6) {
      bindLong(1, sync.id)
      bindLong(2, sync.userId)
      bindLong(3, sync.duration)
      bindString(4, sync.date)
      bindString(5, sync.serialNumber)
      bindLong(6, sync.uploadedToAnalytics)
    }
  }

  /**
   * There is no WHERE clause, so every row goes; with nothing to bind, no binder is passed and the
   * count is 0.
   */
  override fun deleteAllData() {
    driver.execute(-1153100983, """DELETE FROM EventPeripheralSync""", 0)
  }
}
