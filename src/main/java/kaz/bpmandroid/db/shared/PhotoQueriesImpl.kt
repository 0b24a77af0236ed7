/*
 * Writes to the Photos table through the SqlDriver: insert binds the four fields by position and
 * deleteAllData clears the table. Neither method calls notifyQueries, so no query listeners are
 * refreshed.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.PhotoQueries
import kaz.bpmandroid.db.Photos

internal class PhotoQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PhotoQueries {
  override fun insert(photos: Photos) {
    driver.execute(601873425, "INSERT INTO Photos VALUES (?, ?, ?, ?)", 4) {
      bindLong(1, photos.id)
      bindLong(2, photos.userId)
      bindString(3, photos.date)
      bindBytes(4, photos.photo)
    }
  }

  override fun deleteAllData() {
    driver.execute(987743336, """DELETE FROM Photos""", 0)
  }
}
