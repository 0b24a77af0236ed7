/*
 * Converts reminder settings between the plain values stored with a reminder and the localized
 * strings shown in the UI or in notifications. Repeat and end-repeat options each have a pair of
 * functions: one turns a stored enum value into display text, and the other matches display text
 * back to the enum, so text made by one can be read back by the other. Both directions read the
 * same string resources through the passed Context. Hour or day counts are filled into shared
 * format resources as text arguments. Unmatched input gives an empty string in the text direction
 * and a default enum in the parsing direction.
 */
package kaz.bpmandroid.ui.reminder.base

import android.content.Context

import kaz.bpmandroid.R
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType

/**
 * All functions live in the companion object and keep no state, so they are called on the class
 * without creating an instance.
 */
class ReminderTypeTextMapper {
    companion object {
        /**
         * Compares the stored value with each ReminderRepeatType value in turn and returns the
         * matching localized label. A null or unknown value falls through to an empty string
         * rather than throwing.
         */
        fun getReminderRepeatTypeText(context: Context, reminderRepeatType: String?): String {
            return if (reminderRepeatType == ReminderRepeatType.Never.value) {
                context.resources.getString(R.string.reminder_repeat_never)
            } else if (reminderRepeatType == ReminderRepeatType.EveryHour.value) {
                context.resources.getString(R.string.reminder_repeat_everyHour)
            } else if (reminderRepeatType == ReminderRepeatType.Every2Hours.value) {
                // The two- to twelve-hour cases share one format resource and differ only in the
                // count passed as a string. For example, Every6Hours becomes
                // reminder_repeat_everyHours filled with "6".
                context.resources.getString(R.string.reminder_repeat_everyHours, "2")
            } else if (reminderRepeatType == ReminderRepeatType.Every3Hours.value) {
                context.resources.getString(R.string.reminder_repeat_everyHours, "3")
            } else if (reminderRepeatType == ReminderRepeatType.Every4Hours.value) {
                context.resources.getString(R.string.reminder_repeat_everyHours, "4")
            } else if (reminderRepeatType == ReminderRepeatType.Every6Hours.value) {
                context.resources.getString(R.string.reminder_repeat_everyHours, "6")
            } else if (reminderRepeatType == ReminderRepeatType.Every8Hours.value) {
                context.resources.getString(R.string.reminder_repeat_everyHours, "8")
            } else if (reminderRepeatType == ReminderRepeatType.Every12Hours.value) {
                context.resources.getString(R.string.reminder_repeat_everyHours, "12")
            } else if (reminderRepeatType == ReminderRepeatType.Daily.value) {
                context.resources.getString(R.string.reminder_repeat_daily)
            } else if (reminderRepeatType == ReminderRepeatType.Weekly.value) {
                context.resources.getString(R.string.reminder_repeat_weekly)
            } else {
                ""
            }
        }

        // Maps the displayed, localized repeat text back to its enum value
        fun getReminderRepeatType(context: Context, reminderRepeatType: String?): ReminderRepeatType {
            // Each branch rebuilds the label exactly as getReminderRepeatTypeText does, so a match
            // needs both calls to run under the same locale and resources. Text produced in
            // another language fails every comparison.
            return if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_never)) {
                ReminderRepeatType.Never
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHour)) {
                ReminderRepeatType.EveryHour
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHours, "2")) {
                ReminderRepeatType.Every2Hours
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHours, "3")) {
                ReminderRepeatType.Every3Hours
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHours, "4")) {
                ReminderRepeatType.Every4Hours
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHours, "6")) {
                ReminderRepeatType.Every6Hours
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHours, "8")) {
                ReminderRepeatType.Every8Hours
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_everyHours, "12")) {
                ReminderRepeatType.Every12Hours
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_daily)) {
                ReminderRepeatType.Daily
            } else if (reminderRepeatType == context.resources.getString(R.string.reminder_repeat_weekly)) {
                ReminderRepeatType.Weekly
            } else {
                // Null, empty or unrecognized text defaults to Never, so a label that fails to
                // match silently turns the repeat off instead of reporting an error.
                ReminderRepeatType.Never
            }
        }

        // Maps the displayed, localized end-repeat text back to its enum value
        fun getReminderEndRepeatType(context: Context, reminderEndRepeatType: String): ReminderEndRepeatType {
            // Unlike the repeat parser, this takes a non-null String, so callers must resolve null
            // before calling. Checks run in order and the first equal resource wins.
            return if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_never)) {
                ReminderEndRepeatType.Never
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterHours, "12")) {
                ReminderEndRepeatType.After12Hours
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterHours, "24")) {
                ReminderEndRepeatType.After24Hours
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterDays, "2")) {
                ReminderEndRepeatType.After2Days
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterDays, "3")) {
                ReminderEndRepeatType.After3Days
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterDays, "4")) {
                ReminderEndRepeatType.After4Days
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterDays, "5")) {
                ReminderEndRepeatType.After5Days
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_afterDays, "6")) {
                ReminderEndRepeatType.After6Days
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_after_one_week)) {
                ReminderEndRepeatType.AfterOneWeek
            } else if (reminderEndRepeatType == context.resources.getString(R.string.reminder_end_repeat_after_two_weeks)) {
                ReminderEndRepeatType.AfterTwoWeeks
            } else {
                // Any text that matches no option, including text from another locale, is read as
                // Never.
                ReminderEndRepeatType.Never
            }
        }

        /**
         * Inverse of getReminderEndRepeatType. For example, After3Days.value yields
         * reminder_end_repeat_afterDays filled with "3", which the parser maps back to After3Days;
         * null or unknown values give an empty string.
         */
        fun getReminderEndRepeatTypeText(context: Context, reminderEndRepeatType: String?): String {
            return if (reminderEndRepeatType == ReminderEndRepeatType.Never.value) {
                context.resources.getString(R.string.reminder_end_repeat_never)
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After12Hours.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterHours, "12")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After24Hours.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterHours, "24")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After2Days.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterDays, "2")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After3Days.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterDays, "3")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After4Days.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterDays, "4")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After5Days.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterDays, "5")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.After6Days.value) {
                context.resources.getString(R.string.reminder_end_repeat_afterDays, "6")
            } else if (reminderEndRepeatType == ReminderEndRepeatType.AfterOneWeek.value) {
                context.resources.getString(R.string.reminder_end_repeat_after_one_week)
            } else if (reminderEndRepeatType == ReminderEndRepeatType.AfterTwoWeeks.value) {
                context.resources.getString(R.string.reminder_end_repeat_after_two_weeks)
            } else {
                ""
            }
        }

        /**
         * Picks the notification title by comparing against the two ReminderType values. Any other
         * value, including null, yields an empty title.
         */
        fun getReminderNotificationTitle(context: Context, reminderType: String?): String {
            return if (reminderType == ReminderType.BPMReminder.value) {
                context.resources.getString(R.string.reminder_notification_title_bpm)
            } else if (reminderType == ReminderType.Medication.value) {
                context.resources.getString(R.string.reminder_notification_title_medication)
            } else { "" }
        }

        /**
         * Only an exact BPMReminder value is recognized. Null and every other string, not just the
         * medication value, are treated as Medication.
         */
        fun getReminderType(reminderType: String?): ReminderType {
            return if (reminderType == ReminderType.BPMReminder.value) {
                ReminderType.BPMReminder
            } else { ReminderType.Medication }
        }

        /**
         * Makes the same two-way choice as the title function, returning an empty string for
         * unknown types. Because getReminderType reports such types as Medication, a reminder it
         * classifies as Medication can still get an empty title and content here.
         */
        fun getReminderNotificationContent(context: Context, reminderType: String?): String {
            return if (reminderType == ReminderType.Medication.value) {
                context.resources.getString(R.string.reminder_notification_content_medication)
            } else if (reminderType == ReminderType.BPMReminder.value) {
                context.resources.getString(R.string.reminder_notification_content_bpm)
            } else { "" }
        }
    }
}
