/*
 * Mutable date-time selection whose start and month fields default to the current time.
 */
package kaz.bpmandroid.ui.bpmgraph.model

import java.time.LocalDateTime

/**
 * The end defaults to one day after the start, so the defaults span 24 hours.
 */
data class DailyAvgData(
    var selectedFromDateTime: LocalDateTime = LocalDateTime.now(),
    var selectedToDateTime: LocalDateTime = selectedFromDateTime.plusDays(1),
    var selectedFirstMonthDate: LocalDateTime = LocalDateTime.now(),
    var selectedLastMonthDate: LocalDateTime = LocalDateTime.now(),
)
