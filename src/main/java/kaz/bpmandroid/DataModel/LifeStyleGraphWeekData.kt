/*
 * Immutable record pairing one date string with SYS, DIA, PULSE, a reading colour and diet,
 * exercise, mood and sleep values.
 */
package kaz.bpmandroid.DataModel

data class LifeStyleGraphWeekData (
        val date: String,
        val SYS: Double,
        val DIA: Double,
        val PULSE: Double,
        val readingColor: String,
        val diet: Double,
        val exercise: Double,
        val mood: Double,
        val sleep: Double
)
