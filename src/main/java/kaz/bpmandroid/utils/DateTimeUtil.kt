/*
 * Builds epoch-millisecond values from calendar fields and reads calendar fields back from them.
 * Local times are read in the system default zone, except when getBeginningOfTheYear is given a
 * zone id. The month argument is 0-based in getBeginningOfTheMonth and getDateOfBirthTimestamp but
 * 1-based in convertDateToLong, so each call must follow its own method's convention. The methods
 * keep no state and do not depend on one another.
 */
package kaz.bpmandroid.utils

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class DateTimeUtil {
    companion object {
        private const val DAY_MIDDLE = 15

        /**
         * An unknown timeZoneId makes TimeZone.of throw, and nothing here catches it. A null id
         * falls back to the system zone.
         */
        fun getBeginningOfTheYear(year: Int, timeZoneId: String? = null): Long {
            val dateTime = LocalDateTime(
                year = year,
                monthNumber = 1,
                dayOfMonth = 1,
                hour = 0,
                minute = 0,
                second = 0,
                nanosecond = 0
            )
            val timeZone = timeZoneId?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault()
            return dateTime.toInstant(timeZone).toEpochMilliseconds()
        }

        /**
         * The month is 0-based: 0 gives 1 January, 11 gives 1 December, and 12 makes the
         * LocalDateTime constructor throw uncaught.
         */
        fun getBeginningOfTheMonth(year: Int, month: Int): Long {
            return LocalDateTime(
                year = year,
                monthNumber = month+1,
                dayOfMonth = 1,
                hour = 0,
                minute = 0,
                second = 0,
                nanosecond = 0
            ).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
        }

        fun getDateOfBirthTimestamp(year: Int, month: Int): Long {
            return LocalDateTime(
                year = year,
                monthNumber = month+1,  // LocalDateTime ожидает 1-12, а month приходит как 0-11
                dayOfMonth = DAY_MIDDLE,  // Устанавливаем середину месяца
                hour = 0,
                minute = 0,
                second = 0,
                nanosecond = 0
            ).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
        }

        /**
         * Here the month is 1-based and passed straight through. An impossible date such as day 31
         * in month 4 throws inside the constructor and returns -1, which is also a valid
         * millisecond value just before 1970.
         */
        fun convertDateToLong(second: Int, min: Int, hour: Int, day: Int, month: Int, year: Int): Long {
            return try {
                LocalDateTime(year, month, day, hour, min, second, 0)
    .toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
            } catch (e: Exception) {
                println("Error in date conversion: ${e.message}")
                -1
            }
        }

        fun convertDefaultDateToLong(): Long {
            // Returns a fixed moment: 1 January 2017 at local midnight.
            return LocalDateTime(2017, 1, 1, 0, 0, 0)
                .toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
        }

        /**
         * Rebuilds the local date-time without the nanosecond argument, so any sub-second part of
         * date1 is dropped; for example, 12:00:00.750 becomes 12:00:00.
         */
        fun convertLongToDate(date1: Long): LocalDateTime {
            val localDate = Instant.fromEpochMilliseconds(date1)
                .toLocalDateTime(TimeZone.currentSystemDefault())
            return LocalDateTime(
                year = localDate.year,
                month = localDate.month,
                dayOfMonth = localDate.dayOfMonth,
                hour = localDate.hour,
                minute = localDate.minute,
                second = localDate.second
            )
        }

        /**
         * Compares the year and month of both instants in the system zone, so two instants near a
         * month boundary can match in one zone and differ in another.
         */
        fun isSameYearAndMonth(date1: Long, date2: Long): Boolean {
            val localDate1 = Instant.fromEpochMilliseconds(date1)
                .toLocalDateTime(TimeZone.currentSystemDefault())
                .date
            val localDate2 = Instant.fromEpochMilliseconds(date2)
                .toLocalDateTime(TimeZone.currentSystemDefault())
                .date
            return localDate1.year == localDate2.year && localDate1.monthNumber == localDate2.monthNumber
        }

    }
}
