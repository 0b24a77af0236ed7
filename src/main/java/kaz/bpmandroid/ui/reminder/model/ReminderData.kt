/*
 * Mutable form state for a reminder, with defaults: parent 0, user 1, repeat Never, end-repeat
 * NULL, and the time of construction.
 */
package kaz.bpmandroid.ui.reminder.model

import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType

import org.joda.time.DateTime

data class ReminderData(
    var parentId: Int = 0,
    var userId: Int = 1,
    var date: String? = null,
    var reminderType: ReminderType = ReminderType.BPMReminder,
    var repeatType: ReminderRepeatType = ReminderRepeatType.Never,
    var endRepeatType: ReminderEndRepeatType = ReminderEndRepeatType.NULL,
    var userSelectedDateTime: DateTime = DateTime.now()
)
