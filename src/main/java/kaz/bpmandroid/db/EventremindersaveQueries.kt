/*
 * Declares inserting a reminder-save event and deleting all such rows, with transactions available
 * through Transacter.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface EventremindersaveQueries : Transacter {
    fun insert(eventReminderSave: EventReminderSave)

    fun deleteAllData()
}
