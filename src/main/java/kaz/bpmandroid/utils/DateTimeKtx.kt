/*
 * Turns epoch-millisecond strings into display text, and turns epoch-millisecond longs into
 * local-day boundaries and reading-session codes, always using the device's current system time
 * zone. The string formatters parse their input as a Long, not as ISO text. The three
 * get...FormattedStr wrappers call getFormattedDate and getFormattedTime, mapping a null input to
 * an empty string and a rejected one to a dash. Each range builder returns a two-element list
 * holding the start and then the end in milliseconds, taking fixed wall-clock times on the local
 * calendar date of its inputs. getSessions sorts an instant into a ReadingSession code by its
 * local hour.
 */
package kaz.bpmandroid.utils

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class DateTimeKtx {
    companion object {
        /**
         * Returns day, month and year joined by dashes, with the day and month each passed through
         * zeroPrefixed(2). Null, blank, non-numeric or negative input gives null, and the rejected
         * text is printed. For example, "0" in a UTC system zone reads the local date 1970-01-01.
         */
        fun getFormattedDate(iso8601Timestamp: String?): String? {
            if (iso8601Timestamp.isNullOrBlank()) return null
            return try {
                // Проверяем, является ли строка числом (epoch в мс)
                val epochMillis = iso8601Timestamp.trim().toLongOrNull()
                // Negative values are rejected here, so instants before 1970 never format, even
                // though Instant can represent them.
                if (epochMillis == null || epochMillis < 0) {
                    println("Invalid timestamp: $iso8601Timestamp")
                    return null
                }
                val localDate = Instant.fromEpochMilliseconds(epochMillis)
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                    .date
                with(localDate) {
                    "${dayOfMonth.zeroPrefixed(2)}-${monthNumber.zeroPrefixed(2)}-$year"
                }
            } catch (e: Exception) {
                println("Error parsing date: ${e.message}")
                null
            }
        }

        /**
         * Uses the same parsing and rejection rules as getFormattedDate, but returns the local
         * hour, minute and second joined by colons, each part through zeroPrefixed(2).
         */
        fun getFormattedTime(iso8601Timestamp: String?): String? {
            if (iso8601Timestamp.isNullOrBlank()) return null
            return try {
                // Проверяем, является ли строка числом (epoch в мс)
                val epochMillis = iso8601Timestamp.trim().toLongOrNull()
                if (epochMillis == null || epochMillis < 0) {
                    println("Invalid timestamp: $iso8601Timestamp")
                    return null
                }
                val localTime = Instant.fromEpochMilliseconds(epochMillis)
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                with(localTime) {
                    "${hour.zeroPrefixed(2)}:${minute.zeroPrefixed(2)}:${second.zeroPrefixed(2)}"
                }
            } catch (e: Exception) {
                println("Error parsing time: ${e.message}")
                null
            }
        }

        /**
         * Unlike the two methods above, input is not checked first. A non-numeric string makes
         * toLong throw, and the catch turns that into null, while a negative number is formatted
         * normally. Only hour and minute are returned.
         */
        fun getFormattedTimeForShared(iso8601Timestamp: String): String? {
            return try {

                val localTime = Instant.fromEpochMilliseconds(iso8601Timestamp.toLong())
                    .toLocalDateTime(TimeZone.currentSystemDefault())

                // Month(...) builds the month enum from its 1-based number; here it is only
                // printed.
                val monthAbbr = Month(localTime.monthNumber)

                println("Month: $monthAbbr")
                with(localTime) {
                    "${hour.zeroPrefixed(2)}:${minute.zeroPrefixed(2)}"
                }
            } catch (e: Exception) {
                println("Error parsing time: ${e.message}")
                null
            }
        }

        /**
         * There is no try block here, so a non-numeric string lets the NumberFormatException from
         * toLong reach the caller.
         */
        fun getFormattedDateForShared(iso8601Timestamp: String): String? {
            // Преобразуем строку в Instant
            val localDate = Instant.fromEpochMilliseconds(iso8601Timestamp.toLong())
                .toLocalDateTime(TimeZone.currentSystemDefault())



            val monthAbbr = Month(localDate.monthNumber)

            println("Month: $monthAbbr")
            // Форматируем дату как "05 Jun 2024"
            val formattedDate = buildString {
                append(localDate.dayOfMonth.zeroPrefixed(2))
                append(' ')
                // Enum names are full upper-case English month names, so JUNE becomes JUN, then
                // jun, then Jun, giving text such as 05 Jun 2024.
                append(monthAbbr.name.take(3).lowercase().replaceFirstChar { it.uppercase() })
                append(' ')
                append(localDate.year)
            }

            return formattedDate

        }

        /**
         * Returns 04:00:00 and 09:59:00 on the local date of flDateTime, in epoch millis. The end
         * sits at second 0 of minute 59, not at that minute's last second.
         */
        fun getMorningDateTimeRange(flDateTime: Long): ArrayList<Long> {
            val localTime = Instant.fromEpochMilliseconds(flDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val resultArray = ArrayList<Long>()

            val morningStartTime = localTime.date.atTime(4, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            val morningEndTime = localTime.date.atTime(9, 59, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            resultArray.add(morningStartTime)
            resultArray.add(morningEndTime)

            return resultArray
        }

        /**
         * The start is 19:00 on the local date of the from value. The end is 01:59 on the local
         * date of the to value with no day added, so an overnight window needs a to value that
         * already falls on the next day.
         */
        fun getEveningDateTimeRange(flFromDateTime: Long, flToDateTime: Long): ArrayList<Long> {
            val localTimeFrom = Instant.fromEpochMilliseconds(flFromDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val localTimeTo = Instant.fromEpochMilliseconds(flToDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val resultArray = ArrayList<Long>()
            val eveningStartTime = localTimeFrom.date.atTime(19, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            val eveningEndTime = localTimeTo.date.atTime(1, 59, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            resultArray.add(eveningStartTime)
            resultArray.add(eveningEndTime)

            return resultArray
        }

        /**
         * Returns 00:00:00 and 23:59:00 on the local date of flDateTime.
         */
        fun getFullDayTime(flDateTime: Long): ArrayList<Long> {
            val localTime = Instant.fromEpochMilliseconds(flDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val resultArray = ArrayList<Long>()
            val dayStartTime = localTime.date.atTime(0, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            val dayEndTime = localTime.date.atTime(23, 59, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            resultArray.add(dayStartTime)
            resultArray.add(dayEndTime)

            return resultArray
        }

        /**
         * Uses the same bounds as getFullDayTime, but the start comes from the first value's date
         * and the end from the second's, so the range covers every day in between.
         */
        fun getFullDayRangeTime(flStartDateTime: Long, flEndDayTime: Long): ArrayList<Long> {
            val startDateTime = Instant.fromEpochMilliseconds(flStartDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val endDateTime = Instant.fromEpochMilliseconds(flEndDayTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val resultArray = ArrayList<Long>()
            val dayStartTime = startDateTime.date.atTime(0, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            val dayEndTime = endDateTime.date.atTime(23, 59, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            resultArray.add(dayStartTime)
            resultArray.add(dayEndTime)

            return resultArray
        }

        /**
         * The window runs from 02:00 on the first date to 01:59 on the day after the second date.
         * For example, both inputs on 10 March give 10 March 02:00 to 11 March 01:59.
         */
        fun getMorningEveningRangeDateTimeRange(flDateTime: Long, flEndDayTime: Long): ArrayList<Long> {
            val dateTime = Instant.fromEpochMilliseconds(flDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val endDateTime = Instant.fromEpochMilliseconds(flEndDayTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            val resultArray = ArrayList<Long>()
            val dayStartTime = dateTime.date.atTime(2, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            // Add 1 day to endDateTime to include the next day

            val dayEndTime = endDateTime.date.plus(1, DateTimeUnit.DAY).atTime(1, 59, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

            resultArray.add(dayStartTime)
            resultArray.add(dayEndTime)

            return resultArray
        }

        /**
         * Truncates to the first instant of the local date; atStartOfDayIn also handles days whose
         * midnight is skipped by a zone offset change.
         */
        fun getLongDateOnly(flDate: Long): Long {
            val dateTime = Instant.fromEpochMilliseconds(flDate)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            return dateTime.date.atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()
        }


        fun getSessions(flDateTime: Long): Int {
            val localTime = Instant.fromEpochMilliseconds(flDateTime)
                .toLocalDateTime(TimeZone.currentSystemDefault())

            // The branches are checked in order. MORNING takes hours 4 to 10, DAY takes what
            // remains of 3 to 18 (hour 3 and hours 11 to 18), and EVENING takes hours 0 to 2 and
            // 19 to 23. For example, 03:30 gives DAY, 11:00 gives DAY and 01:00 gives EVENING.
            return when {
                localTime.hour in 4 until 11 -> ReadingSession.MORNING.value
                localTime.hour in 3 until 19 -> ReadingSession.DAY.value
                else -> ReadingSession.EVENING.value
            }
        }

        /**
         * Returns an empty string for null and a dash when either part cannot be formatted;
         * otherwise it returns the date and the time separated by a space.
         */
        fun getDateTimeFormattedStr(formattedDate: String?): String {
            return formattedDate?.let {
                val formattedDateStr = getFormattedDate(it)
                val formattedTimeStr = getFormattedTime(it)

                if (formattedDateStr != null && formattedTimeStr != null && formattedDateStr != "-" && formattedTimeStr != "-") {
                    "$formattedDateStr $formattedTimeStr"
                } else "-"
            } ?: ""
        }

        /**
         * Follows the same null and dash rules as getDateTimeFormattedStr, but with the date part
         * only.
         */
        fun getDateFormattedStr(formattedDate: String?): String {
            return formattedDate?.let {
                val formattedDateStr = getFormattedDate(it)
                if (formattedDateStr != null && formattedDateStr != "-") {
                    "$formattedDateStr"
                } else "-"
            } ?: ""
        }

        /**
         * Follows the same null and dash rules, but with the time part only.
         */
        fun getTimeFormattedStr(formattedDate: String?): String {
            return formattedDate?.let {
                val formattedTimeStr = getFormattedTime(it)
                if (formattedTimeStr != null && formattedTimeStr != "-") {
                    "$formattedTimeStr"
                } else "-"
            } ?: ""
        }

        /**
         * These are the integer codes that getSessions returns. Because value is declared var, a
         * change at run time would affect every user of the enum.
         */
        enum class ReadingSession(var value: Int) {
            DAY(0),
            MORNING(1),
            EVENING(2)
        }
    }
}
