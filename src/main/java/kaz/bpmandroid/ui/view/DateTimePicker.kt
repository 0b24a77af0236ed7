/*
 * Runs a two-step selection, a date dialog and then a time dialog, and writes the result into the
 * supplied Calendar, which is mutated and handed back to onDateTimeSet. show opens the date dialog
 * with its limits set. onDateSet stores the date and either finishes at midnight or opens the time
 * dialog. Each time-wheel change goes through onTimeChanged, which checks it against now and
 * minDateTime, warns about invalid values and stores only valid ones. onTimeSet then delivers the
 * calendar.
 */
package kaz.bpmandroid.ui.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import kaz.bpmandroid.R
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.DateTimeUtil
import org.joda.time.DateTime

class DateTimePicker(
    private val context: Context,
    private val currentDate: Calendar = Calendar.getInstance(),
    private val disableFuture: Boolean = false,
    private val disablePast: Boolean = false,
    private val minDateTime: Long = 0,
    private val earliestDate: Long = DateTimeUtil.getBeginningOfTheYear(Constants.EARLIEST_YEAR),
    private val skipTimePicker: Boolean = false,
    private val maxDateTime: Long = DateTime.now().millis,
    private val onDateTimeSet: (Calendar) -> Unit): DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Keeps the warning from reappearing on every wheel change while the time stays invalid. It is
     * cleared when a valid time or a new date is picked.
     */
    private var alertAlreadyShown = false
    /**
     * Captured once at construction and truncated to the minute, so every check compares against
     * that moment rather than the time the dialogs are used.
     */
    private val now = with(DateTime.now()) { DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour) }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        currentDate[Calendar.YEAR] = year
        currentDate[Calendar.MONTH] = month
        currentDate[Calendar.DAY_OF_MONTH] = dayOfMonth
        currentDate[Calendar.SECOND] = 0
        currentDate[Calendar.MILLISECOND] = 0
        alertAlreadyShown = false

        if (skipTimePicker) {
            // Calendar.HOUR_OF_DAY is the 24-hour field, so this sets midnight.
            currentDate[Calendar.HOUR_OF_DAY] = 0
            currentDate[Calendar.MINUTE] = 0
            onDateTimeSet(currentDate)
        } else {
            showTimePicker()
        }
    }

    private fun showTimePicker() {
        // These checks use the date just picked combined with whatever hour and minute the
        // calendar still holds.
        val isFuture = disableFuture && currentDate.time.time > now.millis
        val isPast = disablePast && currentDate.time.time < now.millis

        // An out-of-range start time is replaced by now's hour and minute. For example, with
        // disablePast set, today picked, a held time of 08:00 and now at 10:30, the dialog opens
        // at 10:30.
        if (isFuture || isPast || (minDateTime > 0 && currentDate.timeInMillis < minDateTime)) {
            currentDate[Calendar.HOUR_OF_DAY] = now.hourOfDay
            currentDate[Calendar.MINUTE] = now.minuteOfHour
        }

        object : TimePickerDialog(
            context,
            this@DateTimePicker,
            currentDate[Calendar.HOUR_OF_DAY],
            currentDate[Calendar.MINUTE],
            DateFormat.is24HourFormat(context.applicationContext)
        ) {
            /**
             * The anonymous subclass routes each wheel change to the validation below.
             */
            override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                this@DateTimePicker.onTimeChanged(this, view, hourOfDay, minute)
            }
        }.show()
    }

    internal fun onTimeChanged(dialog: TimePickerDialog, view: TimePicker, hourOfDay: Int, minute: Int) {
        // Calendar months are zero-based and Joda months are one-based, hence the +1.
        val dateToValidate = DateTime(currentDate[Calendar.YEAR], currentDate[Calendar.MONTH] + 1, currentDate[Calendar.DAY_OF_MONTH], hourOfDay, minute).millis
        val isFuture = disableFuture && dateToValidate > now.millis
        // && binds tighter than ||, so this reads as (disablePast and before now) or (minDateTime
        // set and before it). Times earlier than minDateTime therefore show the past warning.
        val isPast = disablePast && dateToValidate < now.millis || minDateTime > 0 && dateToValidate < minDateTime

        if (isFuture || isPast) {
            if (!alertAlreadyShown) {
                AlertDialog.Builder(context).setMessage(if (isFuture) context.resources.getString(R.string.future_warning) else context.resources.getString(R.string.past_warning))
                    .setNeutralButton(context.resources.getString(R.string.common_ok)) { _, _ -> dialog.updateTime(now.hourOfDay, now.minuteOfHour) }.show()
                alertAlreadyShown = true
            }
        } else {
            alertAlreadyShown = false
            // Only valid times are stored, so an invalid wheel position leaves the last valid time
            // in the calendar.
            currentDate[Calendar.HOUR_OF_DAY] = hourOfDay
            currentDate[Calendar.MINUTE] = minute
            currentDate[Calendar.SECOND] = 0
            currentDate[Calendar.MILLISECOND] = 0
        }
    }

    fun show() {
        val datePickerDialog = DatePickerDialog(
            context,
            this,
            currentDate[Calendar.YEAR],
            currentDate[Calendar.MONTH],
            currentDate[Calendar.DAY_OF_MONTH]
        )

        // The minimum date is set in order, and the last assignment wins: disablePast overrides
        // minDateTime, which overrides earliestDate.
        datePickerDialog.datePicker.minDate = earliestDate

        if (disableFuture) {
            // The upper limit applies only with disableFuture; by default it is the construction
            // time.
            datePickerDialog.datePicker.maxDate = maxDateTime
        }

        if (!disablePast && minDateTime > 0) {
            datePickerDialog.datePicker.minDate = minDateTime
        }

        if (disablePast) {
            datePickerDialog.datePicker.minDate = now.millis
        }

        datePickerDialog.show()
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // The picked hour and minute are ignored here; what is delivered is the calendar as last
        // updated by onTimeChanged.
        onDateTimeSet(currentDate)
    }
}
