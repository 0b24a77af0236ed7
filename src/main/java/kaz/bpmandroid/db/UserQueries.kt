/*
 * Declares typed operations on stored users: reads return lazy SQLDelight Query objects, while
 * deletes, inserts and updates run when called. Extending Transacter lets callers group several of
 * these calls in one transaction.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserQueries : Transacter {
  /**
   * The mapper receives each row's columns by position in this order, which is also User's
   * constructor order.
   */
  fun <T : Any> getAllUsers(mapper: (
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
  ) -> T): Query<T>

  fun getAllUsers(): Query<User>

  fun <T : Any> getUserFromId(id: Long?, mapper: (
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
  ) -> T): Query<T>

  fun getUserFromId(id: Long?): Query<User>

  fun deleteUsers(id: Long?)

  fun insert(object_: User)

  /**
   * All four arguments are Long?, so swapped positional arguments still compile; id selects the
   * row and comes last.
   */
  fun updateLangAndCountry(
    countryId: Long?,
    langId: Long?,
    regionId: Long?,
    id: Long?
  )

  /**
   * The four text arguments share one type, so passing them in the wrong order still compiles.
   */
  fun updateUsersFromId(
    firstname: String?,
    lastname: String?,
    gender: String?,
    birthday: String?,
    id: Long?
  )

  fun deleteAllUsers()
}
