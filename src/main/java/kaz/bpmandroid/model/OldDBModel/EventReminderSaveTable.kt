/*
 * Names the EventReminderSave table and its columns, with the same id, user, date and upload-flag
 * layout as EventDataExportTable.
 */
package kaz.bpmandroid.model.OldDBModel

class EventReminderSaveTable {
    companion object {
        val TABLE_NAME: String = "EventReminderSave"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE: String = "date"
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
