package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LifestyleQueries : Transacter {
    fun getRecentLifestyle(): Query<GetRecentLifestyle>

    /**
     * The only column is nullable, so the mapper must accept null.
     */
    fun <T : Any> getRecentLifestyle(mapper: (MAX: Long?) -> T): Query<T>

    fun deleteAllData()

    fun insertLifestyle(parentId: Long?, userId: Long?, date: String?, diet: Long?, exercise: Long?, mood: Long?, sleep: Long?, userCreatedTimestamp: Long?, creationTimestamp: Long?, lastUpdateTimestamp: Long?)

    fun <T : Any> getLifestyleByID(id: Long, mapper: (id: Long?, parentId: Long?, userId: Long?, date: String?, diet: Long?, exercise: Long?, mood: Long?, sleep: Long?, userCreatedTimestamp: Long?, creationTimestamp: Long?, lastUpdateTimestamp: Long?) -> T): Query<T>

    fun getLifestyleByID(id: Long): Query<Lifestyle>

    /**
     * Highs cover diet, mood and sleep only; exercise gets an average alone. Every value may be
     * null.
     */
    fun <T : Any> getLifestyleGraphData(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId: Long?, mapper: (date: String?, averageDiet: Double?, averageExercise: Double?, averageMood: Double?, averageSleep: Double?, highDiet: Double?, highMood: Double?, highSleep: Double?) -> T): Query<T>

    fun getLifestyleGraphData(userCreatedTimestamp: Long?, userCreatedTimestamp_: Long?, userId: Long?): Query<GetLifestyleGraphData>

    fun updateLifestyleData(lifestyle: Lifestyle)

    /**
     * Takes userId as well as id; both must be passed.
     */
    fun deleteLifestyleById(id: Long, userId: Long?)
}
