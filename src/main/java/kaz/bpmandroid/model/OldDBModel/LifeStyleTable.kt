/*
 * Names the LifeStyle table and its columns: per user and date, one value each for diet, exercise,
 * mood and sleep.
 */
package kaz.bpmandroid.model.OldDBModel

class LifeStyleTable {
    companion object {
        val TABLE_NAME: String = "LifeStyle"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE: String = "date"
        val COLUMN_DIET: String = "diet"
        val COLUMN_EXERCISE: String = "exercise"
        val COLUMN_MOOD: String = "mood"
        val COLUMN_SLEEP: String = "sleep"
    }
}
