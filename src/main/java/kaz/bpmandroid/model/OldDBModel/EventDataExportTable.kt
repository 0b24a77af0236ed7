/*
 * Names the EventDataExport table and its columns: an id, user id, date and upload flag per row.
 */
package kaz.bpmandroid.model.OldDBModel

class EventDataExportTable {
    companion object {
        val TABLE_NAME: String = "EventDataExport"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE: String = "date"
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
