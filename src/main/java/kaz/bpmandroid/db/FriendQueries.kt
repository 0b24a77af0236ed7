/*
 * Declares inserting a Friend and deleting all friend rows, with transactions available through
 * Transacter.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface FriendQueries : Transacter {
    fun insert(friend: Friend)

    fun deleteAllData()
}
