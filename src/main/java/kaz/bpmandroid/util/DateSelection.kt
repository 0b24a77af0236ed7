package kaz.bpmandroid.util

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Immutable snapshot of the currently selected date range.
 *
 * Computed span is lazily evaluated only when the range is complete (both dates set).
 */
data class DateSelection(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
) {
    /** Null when either date is absent; evaluated at most once per data-class instance. */
    val daysBetween: Long? by lazy(LazyThreadSafetyMode.NONE) {
        if (startDate != null && endDate != null) {
            // Counts whole days with the end excluded, so the 1st to the 3rd gives 2, and an end
            // before the start gives a negative count.
            ChronoUnit.DAYS.between(startDate, endDate)
        } else {
            null
        }
    }
}
