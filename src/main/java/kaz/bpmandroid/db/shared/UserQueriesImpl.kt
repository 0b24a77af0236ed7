/*
 * Runs the User table's SQL through the SqlDriver: two reads that return observable Query objects,
 * and five writes. Reads map each cursor row by column position, either into a caller's mapper or
 * into User by default. While a Query is observed it sits in one of the two listener lists. After
 * every write, notifyQueries gets both lists, so any live getAllUsers or getUserFromId query is
 * told to run again. Cursor column positions, insert placeholders and User's constructor must all
 * follow the same column order.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.User
import kaz.bpmandroid.db.UserQueries

internal class UserQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserQueries {
  /**
   * getAllUsers queries that are being listened to register in this list; every write below
   * notifies it.
   */
  internal val getAllUsers: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The same list for getUserFromId; GetUserFromIdQuery passes it to Query.
   */
  internal val getUserFromId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads every row of the table. The mapper gets columns 0 to 20 by index, so index n must be the
   * table's nth column (0-based). Index 10 is read as bytes, 14 and 15 as doubles, and the rest as
   * strings or longs.
   */
  override fun <T : Any> getAllUsers(mapper: (
    birthday: String?,
    id: Long?,
    first_name: String?,
    frequency_per_day: Long?,
    frequency_per_week: Long?,
    gender: String?,
    high_diastolic_threshold: Long?,
    high_pulse_threshold: Long?,
    high_systolic_threshold: Long?,
    last_name: String?,
    profile_pic: ByteArray?,
    target_dia: Long?,
    target_sys: Long?,
    email_marketing: Long?,
    target_weight: Double?,
    weight: Double?,
    email: String?,
    password: String?,
    language_id: Long?,
    country_id: Long?,
    region_id: Long?
  ) -> T): Query<T> = Query(-1445069536, getAllUsers, driver, "user.sq", "getAllUsers", "SELECT * FROM User") { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getBytes(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getDouble(14),
      cursor.getDouble(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getLong(20)
    )
  }

  /**
   * The default mapper passes the 21 values on to User in the same order.
   */
  override fun getAllUsers(): Query<User> = getAllUsers { birthday, id, first_name, frequency_per_day, frequency_per_week, gender, high_diastolic_threshold, high_pulse_threshold, high_systolic_threshold, last_name, profile_pic, target_dia, target_sys, email_marketing, target_weight, weight, email, password, language_id, country_id, region_id ->
    User(
      birthday,
      id,
      first_name,
      frequency_per_day,
      frequency_per_week,
      gender,
      high_diastolic_threshold,
      high_pulse_threshold,
      high_systolic_threshold,
      last_name,
      profile_pic,
      target_dia,
      target_sys,
      email_marketing,
      target_weight,
      weight,
      email,
      password,
      language_id,
      country_id,
      region_id
    )
  }

  /**
   * The Query here is a GetUserFromIdQuery, which keeps id so the SQL is built and bound again
   * each time it runs.
   */
  override fun <T : Any> getUserFromId(id: Long?, mapper: (
    birthday: String?,
    id: Long?,
    first_name: String?,
    frequency_per_day: Long?,
    frequency_per_week: Long?,
    gender: String?,
    high_diastolic_threshold: Long?,
    high_pulse_threshold: Long?,
    high_systolic_threshold: Long?,
    last_name: String?,
    profile_pic: ByteArray?,
    target_dia: Long?,
    target_sys: Long?,
    email_marketing: Long?,
    target_weight: Double?,
    weight: Double?,
    email: String?,
    password: String?,
    language_id: Long?,
    country_id: Long?,
    region_id: Long?
  ) -> T): Query<T> = GetUserFromIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getBytes(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getDouble(14),
      cursor.getDouble(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getLong(20)
    )
  }

  /**
   * The row's id is named id_ so it does not shadow the id parameter.
   */
  override fun getUserFromId(id: Long?): Query<User> = getUserFromId(id) { birthday, id_, first_name, frequency_per_day, frequency_per_week, gender, high_diastolic_threshold, high_pulse_threshold, high_systolic_threshold, last_name, profile_pic, target_dia, target_sys, email_marketing, target_weight, weight, email, password, language_id, country_id, region_id ->
    User(
      birthday,
      id_,
      first_name,
      frequency_per_day,
      frequency_per_week,
      gender,
      high_diastolic_threshold,
      high_pulse_threshold,
      high_systolic_threshold,
      last_name,
      profile_pic,
      target_dia,
      target_sys,
      email_marketing,
      target_weight,
      weight,
      email,
      password,
      language_id,
      country_id,
      region_id
    )
  }

  override fun deleteUsers(id: Long?) {
    // In SQL, id = NULL matches no row, so a null id switches the operator to IS.
    // deleteUsers(null) removes rows whose id is NULL; deleteUsers(7) runs "id = ?" with 7 bound.
    driver.execute(null, """DELETE FROM User WHERE id ${ if (id == null) "IS" else "=" } ?""", 1) {
      bindLong(1, id)
    }
    // Both lists are notified, so open user lists and single-user queries run again after the
    // delete.
    notifyQueries(1090146418, {
      database.userQueries.getAllUsers + database.userQueries.getUserFromId
    })
  }

  /**
   * Values bind by position in the User table's column order.
   */
  override fun insert(object_: User) {
    // Twenty-one placeholders, one per column, bound 1-based. A binding out of order stores its
    // value in another column.
    driver.execute(-1446364282, """INSERT INTO User VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 21) {
      bindString(1, object_.birthday)
      bindLong(2, object_.id)
      bindString(3, object_.firstName)
      bindLong(4, object_.frequencyPerDay)
      bindLong(5, object_.frequencyPerWeek)
      bindString(6, object_.gender)
      bindLong(7, object_.highDiastolicThreshold)
      bindLong(8, object_.highPulseThreshold)
      bindLong(9, object_.highSystolicThreshold)
      bindString(10, object_.lastName)
      // profilePic is written as a blob, which matches the getBytes(10) read.
      bindBytes(11, object_.profilePic)
      bindLong(12, object_.targetDia)
      bindLong(13, object_.targetSys)
      bindLong(14, object_.emailMarketing)
      bindDouble(15, object_.targetWeight)
      bindDouble(16, object_.weight)
      bindString(17, object_.email)
      bindString(18, object_.password)
      bindLong(19, object_.languageId)
      bindLong(20, object_.countryId)
      bindLong(21, object_.regionId)
    }
    notifyQueries(-1446364282, {
      database.userQueries.getAllUsers + database.userQueries.getUserFromId
    })
  }

  override fun updateLangAndCountry(
    countryId: Long?,
    langId: Long?,
    regionId: Long?,
    id: Long?
  ) {
    // Parameters bind in the order countryId, langId, regionId, then id. As in deleteUsers, a null
    // id uses IS so that it can match.
    driver.execute(null, """UPDATE User SET countryId = ?, languageId = ?, regionId = ? WHERE id ${ if (id == null) "IS" else "=" } ?""", 4) {
      bindLong(1, countryId)
      bindLong(2, langId)
      bindLong(3, regionId)
      bindLong(4, id)
    }
    notifyQueries(-2026305741, {
      database.userQueries.getAllUsers + database.userQueries.getUserFromId
    })
  }

  override fun updateUsersFromId(
    firstname: String?,
    lastname: String?,
    gender: String?,
    birthday: String?,
    id: Long?
  ) {
    // Only the first name, last name, gender and birthday columns change; every other column keeps
    // its value.
    driver.execute(null, """UPDATE User SET firstName = ?, lastName = ?, gender = ?, birthday = ? WHERE id ${ if (id == null) "IS" else "=" } ?""", 5) {
      bindString(1, firstname)
      bindString(2, lastname)
      bindString(3, gender)
      bindString(4, birthday)
      bindLong(5, id)
    }
    notifyQueries(1779473411, {
      database.userQueries.getAllUsers + database.userQueries.getUserFromId
    })
  }

  override fun deleteAllUsers() {
    // Removes every row; there are no parameters, so the bind count is 0.
    driver.execute(-609870815, """DELETE FROM User""", 0)
    notifyQueries(-609870815, {
      database.userQueries.getAllUsers + database.userQueries.getUserFromId
    })
  }

  /**
   * Holds id so that each execute, including runs after a notify, binds the same id into freshly
   * built SQL.
   */
  private inner class GetUserFromIdQuery<out T : Any>(
    public val id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserFromId, mapper) {
    /**
     * The SQL is built on each execute because the operator depends on whether id is null.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM User WHERE id ${ if (id == null) "IS" else "=" } ?""", 1) {
      bindLong(1, id)
    }

    /**
     * Names the query by its .sq file and its label.
     */
    override fun toString(): String = "user.sq:getUserFromId"
  }
}
