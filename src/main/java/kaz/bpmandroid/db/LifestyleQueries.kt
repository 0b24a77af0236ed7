/*
 * Declares lifestyle table access: insert, update, delete by id and user, full wipe, lookup by id,
 * a most-recent value and per-day graph data. Reads return SQLDelight Query objects, most with a
 * mapper overload taking raw columns, and Transacter allows grouping writes.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LifestyleQueries : Transacter {
    fun getRecentLifestyle(): Query<GetRecentLifestyle>

    /**
     * The mapper receives a single nullable column named MAX.
     */
    fun <T : Any> getRecentLifestyle(mapper: (MAX: Long?) -> T): Query<T>

    fun deleteAllData()

    /**
     * Every column except id is a parameter, and each one is nullable.
     */
    fun insertLifestyle(parentId: Long?, userId: Long?, date: String?, diet: Long?, exercise: Long?, mood: Long?, sleep: Long?, userCreatedTimestamp: Long?, creationTimestamp: Long?, lastUpdateTimestamp: Long?)

    /**
     * This mapper sees id as Long?, although Lifestyle.id is non-null.
     */
    fun <T : Any> getLifestyleByID(id: Long, mapper: (id: Long?, parentId: Long?, userId: Long?, date: String?, diet: Long?, exercise: Long?, mood: Long?, sleep: Long?, userCreatedTimestamp: Long?, creationTimestamp: Long?, lastUpdateTimestamp: Long?) -> T): Query<T>

    fun getLifestyleByID(id: Long): Query<Lifestyle>

    /**
     * One row per day with lifestyle entries: that day's reading averages (null without readings)
     * and lifestyle averages.
     */
    fun <T : Any> getLifestyleGraphData(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId: Long?, mapper: (day: String, DIA: Double?, PULSE: Double?, SYS: Double?, diet: Double?, exercise: Double?, mood: Double?, sleep: Double?) -> T): Query<T>

    fun getLifestyleGraphData(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId: Long?): Query<GetLifestyleGraphData>

    fun updateLifestyleData(lifestyle: Lifestyle)

    /**
     * Needs both the row id and a nullable userId.
     */
    fun deleteLifestyleById(id: Long, userId: Long?)
}
