/*
 * Inserts reminder-save events into EventReminderSave and clears that table, using the same
 * four-column layout as the data-export events.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.EventReminderSave
import kaz.bpmandroid.db.EventremindersaveQueries

internal class EventremindersaveQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventremindersaveQueries {
  override fun insert(save: EventReminderSave) {
    // The integer first argument identifies this statement to the driver, which can reuse a
    // prepared statement for it across calls.
    driver.execute(1670757800, """INSERT INTO EventReminderSave VALUES (?, ?, ?, ?)""", 4) {
      bindLong(1, save.id)
      bindLong(2, save.userId)
      bindString(3, save.date)
      bindLong(4, save.uploadedToAnalytics)
    }
  }

  override fun deleteAllData() {
    driver.execute(63716081, """DELETE FROM EventReminderSave""", 0)
  }
}
