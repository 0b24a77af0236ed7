/*
 * Inserts Friend rows, pairing each contact's name and email with a user, an active state, an
 * alert frequency and report settings, and deletes all friends. Statements run directly on the
 * shared driver.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.Friend
import kaz.bpmandroid.db.FriendQueries

internal class FriendQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), FriendQueries {
  override fun insert(friend: Friend) {
    // There are eight positional placeholders: bindings 1 to 8 must keep the table's column order,
    // with email and name the only strings.
    driver.execute(163034509, """INSERT INTO Friend VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8) {
      bindLong(1, friend.id)
      bindLong(2, friend.userId)
      bindLong(3, friend.active)
      bindLong(4, friend.alertFrequency)
      bindLong(5, friend.dailyReports)
      bindString(6, friend.email)
      bindString(7, friend.name)
      bindLong(8, friend.weeklyReports)
    }
  }

  /**
   * Removes every friend of every user, not just one user's.
   */
  override fun deleteAllData() {
    driver.execute(-1790736532, """DELETE FROM Friend""", 0)
  }
}
