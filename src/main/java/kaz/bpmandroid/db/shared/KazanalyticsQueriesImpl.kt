/*
 * Inserts KazAnalytics rows and empties that table through the shared SqlDriver; neither write
 * notifies query listeners.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import kaz.bpmandroid.db.KazAnalytics
import kaz.bpmandroid.db.KazanalyticsQueries

internal class KazanalyticsQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), KazanalyticsQueries {
  public override fun insert(KazAnalytics: KazAnalytics) {
    // Binding is positional: two longs, then the upload date and both tokens as strings, matching
    // the table's column order.
    driver.execute(310_193_681, """INSERT INTO KazAnalytics VALUES (?, ?, ?, ?, ?)""", 5) {
          bindLong(1, KazAnalytics.id)
          bindLong(2, KazAnalytics.userId)
          bindString(3, KazAnalytics.lastAnalyticsUploadDate)
          bindString(4, KazAnalytics.accessToken)
          bindString(5, KazAnalytics.pushToken)
        }
  }

  public override fun deleteAllData() {
    // Takes no parameters and removes every row.
    driver.execute(839_004_776, """DELETE FROM KazAnalytics""", 0)
  }
}
