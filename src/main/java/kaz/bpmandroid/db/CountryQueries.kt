/*
 * Declares the country table's queries. Each select comes in two forms: one passes the raw columns
 * to a caller's mapper to build any type, and the other returns Country rows. Both return a Query,
 * which runs only when executed.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CountryQueries : Transacter {
  /**
   * Here the mapper receives id as Long?, while Country.id is a non-null Long.
   */
  fun <T : Any> getAllCountry(mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T>

  fun getAllCountry(): Query<Country>

  /**
   * This returns a single Long count as a Query.
   */
  fun countAllCountry(): Query<Long>

  fun <T : Any> isCountryNotAvailable(id: Long, mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T>

  fun isCountryNotAvailable(id: Long): Query<Country>

  fun <T : Any> getCountryByName(name: String, mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T>

  fun getCountryByName(name: String): Query<Country>

  fun <T : Any> getCountryById(id: Long, mapper: (
    id: Long?,
    name: String?,
    regionId: Long?,
    visibiltiy: Long?,
    deviceAvailable: Long?
  ) -> T): Query<T>

  fun getCountryById(id: Long): Query<Country>

  fun updateCountryAsUnAvailable(id: Long)

  fun deleteAll()

  /**
   * This takes no id argument, only the four other columns.
   */
  fun insertCountry(
    name: String?,
    visibiltiy: Long?,
    regionId: Long?,
    deviceAvailable: Long?
  )
}
