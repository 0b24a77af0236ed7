/*
 * Names the EventScreenView table and its columns, recording a screen name per user and date.
 */
package kaz.bpmandroid.model.OldDBModel

class EventScreenViewTable {
    companion object {
        val TABLE_NAME: String = "EventScreenView"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE: String = "date"
        /**
         * The only column name in these files that starts with a capital letter.
         */
        val COLUMN_SCREEN_NAME: String = "ScreenName"
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
