package kaz.bpmandroid.DataModel

/**
 * Data class for handling trend graph
 */
data class TrendGridLineDataModel(
        val SYS: Double, val DIA: Double,
        val PULSE: Double,
        val readingColor: String,
        val gridLineData: String
)
