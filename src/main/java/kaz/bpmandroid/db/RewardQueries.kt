/*
 * Declares writes for reward rows, callable inside a Transacter transaction.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface RewardQueries : Transacter {
    fun insert(rewards: Rewards)

    fun deleteAllData()
}
