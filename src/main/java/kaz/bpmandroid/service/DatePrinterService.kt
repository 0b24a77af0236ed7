/*
 * Formats Joda and java.time date values into user-facing strings, mostly in the locale taken from
 * the first entry of the context's current configuration, plus one fixed US-locale form for
 * storage. The combined date-and-time outputs reuse the single short and long printers and place
 * their results into string resources. The java.time extension functions are class members, so
 * they resolve only where an instance of this service is in scope.
 */
package kaz.bpmandroid.service

import android.content.Context
import java.time.DayOfWeek
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kaz.bpmandroid.R
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

@Singleton
class DatePrinterService @Inject constructor(
    private val context: Context
) {
    private fun DateTimeFormatterBuilder.timelineHeaderFormatter(): DateTimeFormatterBuilder {
        return this
            .appendMonthOfYearText()
            .appendLiteral(" ")
            .appendDayOfMonth(1)
    }

    private val timelineHeaderFormatter: DateTimeFormatter =
        DateTimeFormatterBuilder().timelineHeaderFormatter().toFormatter().withLocale(currentLocale)

    private fun DateTimeFormatterBuilder.dayFormatter(): DateTimeFormatterBuilder {
        return this.appendDayOfMonth(1)
    }

    private val dayFormatter: DateTimeFormatter =
        DateTimeFormatterBuilder().dayFormatter().toFormatter().withLocale(currentLocale)

    /**
     * Read on every access, so a configuration change reaches any method that calls it, while the
     * two cached formatters keep the locale read at construction.
     */
    val currentLocale: Locale get() = context.resources.configuration.locales[0]

    /**
     * A missing end falls back to a single header date, and both missing give an empty string.
     * When both ends fall in the same year and month, the end shows only its day, e.g. March 3 -
     * 9; otherwise both full headers are joined, e.g. March 30 - April 2.
     */
    fun printSicknessEventTimeFrame(startTimestamp: Long?, endTimestamp: Long?): String {
        return when {
            startTimestamp == null && endTimestamp == null -> ""
            startTimestamp == null -> printDateForTimelineHeader(endTimestamp!!)
            endTimestamp == null -> printDateForTimelineHeader(startTimestamp)
            else -> {
                val startDateTime = DateTime(startTimestamp)
                val endDateTime = DateTime(endTimestamp)

                if (startDateTime.year != endDateTime.year || startDateTime.monthOfYear != endDateTime.monthOfYear) {
                    "${printDateForTimelineHeader(startTimestamp)} - ${printDateForTimelineHeader(endTimestamp)}"
                } else {
                    "${printDateForTimelineHeader(startTimestamp)} - ${printDay(endDateTime)}"
                }
            }
        }
    }

    /**
     * The locale is applied again at call time because the cached formatter holds the locale read
     * when the service was built.
     */
    fun printDateForTimelineHeader(timestamp: Long): String =
        timelineHeaderFormatter
            .withLocale(currentLocale)
            .print(DateTime(timestamp))

    private fun printDay(dateTime: DateTime) = dayFormatter.print(dateTime)

    fun printShortTime(dateTime: DateTime) = DateTimeFormat.shortTime().withLocale(currentLocale).print(dateTime)

    fun printShortDate(dateTime: DateTime) = DateTimeFormat.shortDate().withLocale(currentLocale).print(dateTime)

    fun printLongDate(dateTime: DateTime) = DateTimeFormat.longDate().withLocale(currentLocale).print(dateTime)

    fun printLongDateShortTime(date: DateTime) =
        "${printLongDate(DateTime(date))}, ${context.getString(
            R.string.at_time,
            printShortTime(DateTime(date))
        )}"

    /**
     * This follows printLongDateShortTime but uses the short date; the separating comma is
     * hard-coded, while the wording around the time comes from the at_time resource.
     */
    fun printShortDateShortTime(date: DateTime) =
        "${printShortDate(DateTime(date))}, ${context.getString(
            R.string.at_time,
            printShortTime(DateTime(date))
        )}"

    fun printShortDateShortTimeWithComma(date: DateTime): String = context.getString(
        R.string.date_comma_time, printShortDate(DateTime(date)), printShortTime(DateTime(date))
    )

    fun printDuration(time: Long): String {
        // Round once to whole seconds so that minutes and seconds stay consistent
        val totalSeconds = (time / 1000f).roundToInt()
        // For example, 125600 ms rounds to 126 s, which gives 2 and 6 and prints as 02:06; more
        // than 99 minutes just widens the first field.
        val minutes = totalSeconds / 60
        val sec = totalSeconds % 60
        return "%02d:%02d".format(minutes, sec)
    }

    fun printShortDateTime(dateTime: DateTime) = DateTimeFormat.shortDateTime().withLocale(currentLocale).print(dateTime)

    fun printSyncDate(timestamp: Long?): String {
        timestamp ?: return context.resources.getString(R.string.never)
        val now = DateTime.now()
        val dateTime = DateTime(timestamp)
        // Anything from midnight today onward, including future timestamps, shows only the time;
        // older syncs show only the date.
        return if (dateTime.isAfter(now.withTimeAtStartOfDay()))
            printShortTime(dateTime)
        else
            printShortDate(dateTime)
    }

    // Reuses the separator of the locale's short date format
    fun printDateOfBirth(dateTime: DateTime): String =
        DateTimeFormatterBuilder()
            .appendMonthOfYear(2)
            .appendLiteral(Regex("[^0-9]").find(printShortDate(dateTime))?.value ?: "")
            .appendYear(4, 4)
            .toFormatter()
            .withLocale(currentLocale)
            .print(dateTime)

    fun printDateOfBirthWithMonthAsText(dateTime: DateTime): String = DateTimeFormatterBuilder()
        .appendMonthOfYearText()
        .appendLiteral(" ")
        .appendYear(4, 4)
        .toFormatter()
        .withLocale(currentLocale)
        .print(dateTime)

    fun printDateWithMonth(dateTime: DateTime): String = DateTimeFormatterBuilder()
        .appendDayOfMonth(2)
        .appendLiteral(" ")
        .appendMonthOfYearText()
        .appendLiteral(" ")
        .appendYear(4, 4)
        .toFormatter()
        .withLocale(currentLocale)
        .print(dateTime)

    /**
     * Prints month, day and year separated by dots in every locale; appendYear(2, 4) sets at least
     * two printed digits, so a year like 2024 still prints in full.
     */
    fun printDayMonthDateShort(date: DateTime): String = DateTimeFormatterBuilder()
        .appendMonthOfYear(2)
        .appendLiteral(".")
        .appendDayOfMonth(2)
        .appendLiteral(".")
        .appendYear(2, 4)
        .toFormatter()
        .withLocale(currentLocale)
        .print(date)

    /**
     * The fixed US locale keeps the full month name in English with a 24-hour clock, e.g.
     * 2024-March-05 14:30:00, whatever language the user has.
     */
    fun printDateFroStorage(date: DateTime): String = DateTimeFormatterBuilder()
        .appendPattern("yyyy-MMMM-dd HH:mm:ss")
        .toFormatter()
        .withLocale(Locale.US)
        .print(date)

    /**
     * Uses the full month name by default, e.g. March 2024, while Month.displayText below defaults
     * to the short form.
     */
    fun YearMonth.displayText(short: Boolean = false): String {
        val textStyle = if (short) TextStyle.SHORT else TextStyle.FULL
        return "${month.getDisplayName(textStyle, currentLocale)} $year"
    }

    fun Month.displayText(short: Boolean = true): String {
        val textStyle = if (short) {
            TextStyle.SHORT
        } else {
            TextStyle.FULL
        }
        return getDisplayName(textStyle, currentLocale)
    }

    /**
     * Always uses the short weekday name; the uppercase option applies the current locale's case
     * rules.
     */
    fun DayOfWeek.displayText(uppercase: Boolean = false): String = run {
        val displayText = getDisplayName(TextStyle.SHORT, currentLocale)
        if (uppercase) {
            displayText.uppercase(currentLocale)
        } else {
            displayText
        }
    }
}
