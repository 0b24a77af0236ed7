/*
 * Declares inserting a peripheral sync event and deleting all such rows, with transactions
 * available through Transacter.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface EventperipheralsyncQueries : Transacter {
    fun insert(eventPeripheralSync: EventPeripheralSync)

    fun deleteAllData()
}
