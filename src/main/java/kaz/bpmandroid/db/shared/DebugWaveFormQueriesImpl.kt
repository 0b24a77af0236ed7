/*
 * Stores DebugWaveForm rows, each holding final systolic, diastolic and pulse values with a date,
 * and clears the table on demand. Both statements go straight to the shared driver.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.DebugWaveForm
import kaz.bpmandroid.db.DebugWaveFormQueries

internal class DebugWaveFormQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DebugWaveFormQueries {
  override fun insert(form: DebugWaveForm) {
    // The parameter count 5 must equal the number of placeholders, and bindings 1 to 5 must match
    // the table's column order.
    driver.execute(322877199, """INSERT INTO DebugWaveForm VALUES (?, ?, ?, ?, ?)""", 5) {
      bindLong(1, form.id)
      bindLong(2, form.finalDiastolic)
      bindLong(3, form.finalPulse)
      bindLong(4, form.finalSystolic)
      bindString(5, form.date)
    }
  }

  override fun deleteAllData() {
    driver.execute(-1218302038, """DELETE FROM DebugWaveForm""", 0)
  }
}
