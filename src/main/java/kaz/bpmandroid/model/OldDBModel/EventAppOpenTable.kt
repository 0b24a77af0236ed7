/*
 * Names the EventAppOpen table and its columns, pairing a user id with a date, a duration and an
 * upload flag.
 */
package kaz.bpmandroid.model.OldDBModel

class EventAppOpenTable {
    companion object {
        val TABLE_NAME: String = "EventAppOpen"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DURATION: String = "duration"
        val COLUMN_DATE: String = "date"
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
