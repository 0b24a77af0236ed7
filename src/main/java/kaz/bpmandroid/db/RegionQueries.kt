/*
 * Lists, inserts and deletes regions; getAllRegion's mapper parameters match the Region
 * constructor, so ::Region fits there.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface RegionQueries : Transacter {
  fun <T : Any> getAllRegion(mapper: (id: Long, region: String?) -> T): Query<T>

  fun getAllRegion(): Query<Region>

  fun insertRegion(region: String?)

  fun deleteAll()
}
