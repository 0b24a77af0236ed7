/*
 * Declares inserting a data-export event and deleting all such rows, with transactions available
 * through Transacter.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface EventdataexportQueries : Transacter {
    fun insert(eventDataExport: EventDataExport)

    fun deleteAllData()
}
