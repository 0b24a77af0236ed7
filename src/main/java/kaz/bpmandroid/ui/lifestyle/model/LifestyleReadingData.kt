/*
 * Holds a selected month range, with both ends defaulting to creation time, plus week start and
 * end as text.
 */
package kaz.bpmandroid.ui.lifestyle.model

import java.time.LocalDateTime

data class LifestyleReadingData(
    var selectedFirstMonthDate: LocalDateTime = LocalDateTime.now(),
    var selectedLastMonthDate: LocalDateTime = LocalDateTime.now(),
    var startWeekDate: String = "",
    var endWeekDate: String = "",
)
