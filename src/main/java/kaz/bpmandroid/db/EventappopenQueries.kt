/*
 * Declares inserting an app-open event and deleting all such rows, with transactions available
 * through Transacter.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface EventappopenQueries : Transacter {
    fun insert(eventAppOpen: EventAppOpen)

    fun deleteAllData()
}
