/*
 * Immutable record of a date string, SYS, DIA and PULSE doubles, and a colour string.
 */
package kaz.bpmandroid.DataModel

data class DailyAvgMonthlyData(
    val date: String,
    val SYS: Double,
    val DIA: Double,
    val PULSE: Double,
    val ReadingColor: String
)
