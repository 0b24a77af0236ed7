/*
 * Holds the reminder being edited and its form data, and maps stored string values back to repeat
 * enums through Rx Singles.
 */
package kaz.bpmandroid.ui.reminder.model

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType

class AddReminderModel @Inject constructor() {

    var reminder: Reminder? = null
    val reminderData = ReminderData()

    fun getRepeatType(repeatType: String?) : Single<ReminderRepeatType> {
        return Single.create { emitter ->
            try {
                // If no entry matches, or more than one does, singleOrNull returns null, and the
                // Single then neither succeeds nor errors.
                val repeatTypeResult = ReminderRepeatType.all.singleOrNull { it.value == repeatType }
                if (repeatTypeResult != null) emitter.onSuccess(repeatTypeResult)
            } catch (ex: Exception) { emitter.tryOnError(ex) }
        }
    }

    fun getEndRepeatType(endRepeatType: String?) : Single<ReminderEndRepeatType> {
        return Single.create { emitter ->
            try {
                // This follows the same matching rule as getRepeatType, comparing each end-repeat
                // type's value with the string.
                val repeatTypeResult = ReminderEndRepeatType.all.singleOrNull { it.value == endRepeatType }
                if (repeatTypeResult != null) emitter.onSuccess(repeatTypeResult)
            } catch (ex: Exception) { emitter.tryOnError(ex) }
        }
    }
}
