/*
 * Copies every reminder row of a cursor into the reminder repository, reading columns by literal
 * names. The type text is mapped through `ReminderTypeTextMapper`, and the repeat and end-repeat
 * texts are matched against the enums' `value` strings. The last five constructor arguments are
 * always null. Unlike the reading import, each insert is a single call with no retry wrapper.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.DataModel.ReminderDataModel
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.ui.reminder.base.ReminderTypeTextMapper

suspend fun insertRemindersRows(
    loReminderResult: Cursor,
    handler: DatabaseOperationHandler,
    loReminderRepo: ReminderRepo
) {

    var liUserId: Long
    var llUserCreatedTimestamp: Long
    var llCreationTimestamp: Long
    var llLastUpdateTimestamp: Long
    var lnType: ReminderType
    var lnReminderStartDate: ReminderRepeatType?
    var lgReminderTime: ReminderEndRepeatType?
    loReminderResult.moveToFirst()
    while (!loReminderResult.isAfterLast) {
        Log.e(handler.TAG, "insertReminders11")
        Log.e(handler.TAG + "ReminderEndType: ", "${loReminderResult.getString(loReminderResult.getColumnIndex("repeatEndType"))}")
        liUserId = loReminderResult.getLong(loReminderResult.getColumnIndex("userId"))           //Long
         // Timestamps are read as stored longs here, not parsed from date strings.
         llUserCreatedTimestamp = loReminderResult.getLong(loReminderResult.getColumnIndex("userCreatedTimestamp")) //Long
         llCreationTimestamp = loReminderResult.getLong(loReminderResult.getColumnIndex("creationTimestamp")) //Long
         llLastUpdateTimestamp = loReminderResult.getLong(loReminderResult.getColumnIndex("lastUpdateTimestamp")) //Long
         lnType = ReminderTypeTextMapper.getReminderType(loReminderResult.getString(loReminderResult.getColumnIndex("type")))
         // `singleOrNull` gives null when no entry matches, for example a null column against
         // non-null values, and also when more than one entry matches.
         lnReminderStartDate = ReminderRepeatType.all.singleOrNull() {it.value == loReminderResult.getString(loReminderResult.getColumnIndex("repeatType"))}
         lgReminderTime = ReminderEndRepeatType.all.singleOrNull() {it.value == loReminderResult.getString(loReminderResult.getColumnIndex("repeatEndType"))}
        val reminderDataModel =
            ReminderDataModel(
                liUserId,
                llUserCreatedTimestamp,
                llCreationTimestamp,
                llLastUpdateTimestamp,
                lnType,
                lnReminderStartDate,
                lgReminderTime,
                null,
                null,
                null,
                null,
                null)

        // Any exception from this insert ends the loop, and the rows inserted before it stay
        // stored.
        loReminderRepo.insertReminders(reminderDataModel)                                       // saving data to Inner Db
        loReminderResult.moveToNext()
    }
}
