/*
 * Names the KazAnalytics table and its columns, keyed by user and holding access and push tokens
 * plus a last upload date.
 */
package kaz.bpmandroid.model.OldDBModel

class KazAnalyticsTable {
    companion object {
        val TABLE_NAME: String = "KazAnalytics"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE_LAST_UPLOAD: String = "lastAnalyticsUploadDate"
        val COLUMN_ACCESS_TOKEN: String = "accessToken"
        val COLUMN_PUSH_TOKEN: String = "pushToken"
    }
}
