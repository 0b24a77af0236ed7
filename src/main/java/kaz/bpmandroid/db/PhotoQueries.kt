package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

/**
 * insert takes a whole Photos value, so an id must be supplied with it.
 */
interface PhotoQueries : Transacter {
  fun deleteAllData()

  /**
   * Insert into photos table
   */
  fun insert(photos: Photos)
}
