/*
 * Inserts screen-view events either from a whole EventScreenView or from separate column values
 * that carry no id, and can also clear all rows.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface EventscreenviewQueries : Transacter {
    fun insert(eventScreenView: EventScreenView)

    fun insertEventScreenData(
        userId: Long?,
        ScreenName: String?,
        date: String?,
        uploadedToAnalytics: Long?
    )

    fun deleteAllData()
}
