/*
 * Inserts data-export events into EventDataExport, four columns each, and deletes all such rows.
 * Each method issues a single statement on the shared driver.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.EventDataExport
import kaz.bpmandroid.db.EventdataexportQueries

internal class EventdataexportQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventdataexportQueries {
  override fun insert(export: EventDataExport) {
    // SQLite rejects a VALUES list whose length differs from the table's column count, so this
    // count and the four bindings must change together with the schema.
    driver.execute(-2024325545, """INSERT INTO EventDataExport VALUES (?, ?, ?, ?)""", 4) {
      bindLong(1, export.id)
      bindLong(2, export.userId)
      bindString(3, export.date)
      bindLong(4, export.uploadedToAnalytics)
    }
  }

  override fun deleteAllData() {
    driver.execute(-297244830, """DELETE FROM EventDataExport""", 0)
  }
}
