/*
 * Declares inserting a KazAnalytics row and deleting all data, with Transacter's transaction
 * support.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface KazanalyticsQueries : Transacter {
    fun insert(analytics: KazAnalytics)

    fun deleteAllData()
}
