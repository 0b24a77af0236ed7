/*
 * Immutable record of SYS, DIA and PULSE doubles, with a colour string and a session Int.
 */
package kaz.bpmandroid.DataModel

data class DailyAvgDataFromRange (
    val SYS: Double,
    val DIA: Double,
    val PULSE: Double,
    val ReadingColor: String,
    val ReadingTakenSession: Int
)
