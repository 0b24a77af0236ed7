/*
 * Reformats zoned ISO-8601 timestamps with a caller's pattern and reads the current month (1–12)
 * from the system clock.
 */
package kaz.bpmandroid

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class DateTime {
    fun getFormattedDate(iso8601Timestamp: String, format: String): String {
        val time = getDateFromIso8601Timestamp(iso8601Timestamp)
        return time.format(DateTimeFormatter.ofPattern(format))
    }

    private fun getDateFromIso8601Timestamp(string: String): ZonedDateTime {
        // Parsing needs an offset or zone such as a trailing Z; text without one throws
        // DateTimeParseException.
        return ZonedDateTime.parse(string)
    }

    fun getCurrentMonth(): Int {
        return LocalDate.now().monthValue
    }

}
