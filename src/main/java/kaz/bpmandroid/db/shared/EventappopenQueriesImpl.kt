/*
 * Records app-open events into EventAppOpen, each with a user, a duration, a date and an
 * uploadedToAnalytics value, and wipes that table. It shares the driver and transaction support of
 * the enclosing database.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.EventAppOpen
import kaz.bpmandroid.db.EventappopenQueries

internal class EventappopenQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventappopenQueries {
  override fun insert(open: EventAppOpen) {
    driver.execute(-1586535104, """INSERT INTO EventAppOpen VALUES (?, ?, ?, ?, ?)""", 5) {
      bindLong(1, open.id)
      bindLong(2, open.userId)
      bindLong(3, open.duration)
      bindString(4, open.date)
      // uploadedToAnalytics is bound as a Long, so the column stores a number rather than a
      // boolean.
      bindLong(5, open.uploadedToAnalytics)
    }
  }

  override fun deleteAllData() {
    driver.execute(-1043638183, """DELETE FROM EventAppOpen""", 0)
  }
}
