package kaz.bpmandroid.util

import android.view.View
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Range selection on the daily-averages calendar. A range type of 0 selects the clicked day alone;
 * a range type of n selects n + 1 days ending on the clicked day, both ends included.
 */
object ContinuousSelectionHelper {

    /**
     * A single day comes back as a range of that day alone (DailyAvgsFragment prints it from
     * both ends); a range runs from clickedDate minus selectedRangetype days to clickedDate.
     */
    fun getSelection(
        clickedDate: LocalDate,
        dateSelection: DateSelection,
        selectedRangetype: Long
    ): DateSelection {
        return if (selectedRangetype <= 0L) {
            dateSelection.copy(startDate = clickedDate, endDate = clickedDate)
        } else {
            dateSelection.copy(startDate = clickedDate.minusDays(selectedRangetype), endDate = clickedDate)
        }
    }

    /**
     * The month's name in the app language, short ("Jan") or full ("January"). LanguageService
     * makes the app language the default locale.
     */
    fun displayText(month: Month, short: Boolean = true): String {
        val style = if (short) TextStyle.SHORT else TextStyle.FULL
        return month.getDisplayName(style, Locale.getDefault())
    }

    fun View.makeVisible() {
        visibility = View.VISIBLE
    }
}
