/*
 * Mutable report date range whose two ends stay null until set.
 */
package kaz.bpmandroid.ui.bpmgraph.model

import java.time.LocalDateTime

data class ShareReportData(
    var selectedStartDate: LocalDateTime? = null,
    var selectedEndDate: LocalDateTime? = null,
)
