/*
 * Declares inserting an IntermediateReading and deleting all data, with Transacter's transaction
 * support.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface IntermediateReadingQueries : Transacter {
    fun insert(reading: IntermediateReading)

    fun deleteAllData()
}
