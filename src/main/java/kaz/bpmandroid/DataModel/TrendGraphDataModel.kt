package kaz.bpmandroid.DataModel

/**
 * Data class for handling data for trends.
 */
data class TrendGraphDataModel(
        val DAYAVGS: List<TrendGridLineDataModel>?,
        val SYSAVG: Double?, val DIAAVG: Double?,
        val PULSEAVG: Double?,
        val AVGCOLOR: String?
)
