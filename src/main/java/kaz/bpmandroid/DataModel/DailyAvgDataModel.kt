/*
 * Immutable data class that pairs a display-time string with SYS, DIA and PULSE doubles.
 */
package kaz.bpmandroid.DataModel

data class DailyAvgDataModel (
    val displayTime: String,
    val SYS: Double,
    val DIA: Double,
    val PULSE: Double
)
