/*
 * Mutable trend graph state: both month bounds default to now, the range to DAY, and the Y-axis
 * limits to "60" and "180", kept as strings.
 */
package kaz.bpmandroid.ui.bpmgraph.model

import java.time.LocalDateTime

import kaz.bpmandroid.util.preference.constants.Constants.SelectedRangeData

data class TrendGraphData(
    var selectedFirstMonthDate :LocalDateTime= LocalDateTime.now(),
    var selectedLastMonthDate :LocalDateTime= LocalDateTime.now(),
    var selectedRange:SelectedRangeData = SelectedRangeData.DAY,
    var minYAxisRange: String = "60",
    var maxYAxisRange: String = "180"
)
