/*
 * Writes feedback rows into the AppFeedback table and empties that table, running each statement
 * directly on the supplied SqlDriver. TransacterImpl lets callers wrap several of these calls in
 * one transaction on the same driver.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.AppFeedback
import kaz.bpmandroid.db.AppFeedbackQueries

internal class AppFeedbackQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AppFeedbackQueries {
  override fun insert(feedback: AppFeedback) {
    // There is no column list, so the placeholders are filled by position: the five bindings must
    // follow the table's declared column order.
    driver.execute(429056901, """INSERT INTO AppFeedback VALUES (?, ?, ?, ?, ?)""", 5) {
      bindLong(1, feedback.id)
      bindLong(2, feedback.userId)
      bindString(3, feedback.date)
      bindString(4, feedback.uploadDate)
      bindString(5, feedback.feedbackText)
    }
  }

  override fun deleteAllData() {
    driver.execute(1074737780, """DELETE FROM AppFeedback""", 0)
  }
}
