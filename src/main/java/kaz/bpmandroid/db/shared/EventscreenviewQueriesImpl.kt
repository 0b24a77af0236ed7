/*
 * Writes screen-view events into EventScreenView in two ways: insert copies every field of an
 * EventScreenView, its id included, while insertEventScreenData takes loose values and leaves the
 * id to the table. deleteAllData removes all rows.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.EventScreenView
import kaz.bpmandroid.db.EventscreenviewQueries

internal class EventscreenviewQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventscreenviewQueries {
  override fun insert(view: EventScreenView) {
    driver.execute(-85826614, """INSERT INTO EventScreenView VALUES (?, ?, ?, ?, ?)""", 5) {
      bindLong(1, view.id)
      bindLong(2, view.userId)
      bindString(3, view.ScreenName)
      bindString(4, view.date)
      bindLong(5, view.uploadedToAnalytics)
    }
  }

  /**
   * All four parameters are nullable and go straight to the binders, so a null is stored as SQL
   * NULL in that column.
   */
  override fun insertEventScreenData(
    userId: Long?,
    ScreenName: String?,
    date: String?,
    uploadedToAnalytics: Long?
  ) {
    // With INSERT OR REPLACE, a row that would break a uniqueness constraint is deleted first and
    // the new row takes its place, instead of the insert failing. Because id is not listed, it
    // receives the column's default.
    driver.execute(-1665897658, """INSERT OR REPLACE INTO EventScreenView(userId, ScreenName, date, uploadedToAnalytics) VALUES (?, ?, ?, ?)""", 4) {
      bindLong(1, userId)
      bindString(2, ScreenName)
      bindString(3, date)
      bindLong(4, uploadedToAnalytics)
    }
  }

  override fun deleteAllData() {
    driver.execute(-1375679857, """DELETE FROM EventScreenView""", 0)
  }
}
