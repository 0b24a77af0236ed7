/*
 * Names the Friend table and its columns: a contact's name and email per user, an active flag,
 * alert frequency and daily and weekly report settings.
 */
package kaz.bpmandroid.model.OldDBModel

class FriendTable {
    companion object {
        val TABLE_NAME: String = "Friend"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_ACTIVE: String = "active"
        val COLUMN_ALERT_FREQUENCY: String = "alertFrequency"
        val COLUMN_DAILY_REPORTS: String = "dailyReports"
        val COLUMN_EMAIL: String = "email"
        val COLUMN_NAME: String = "name"
        val COLUMN_WEEKLY_REPORTS: String = "weeklyReports"
    }
}
