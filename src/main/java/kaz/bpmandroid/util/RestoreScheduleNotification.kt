/*
 * Copies every ScheduledNotification row through loDBOperation.insertScheduleReminder, closing the
 * cursor via use and the database in finally.
 */
package kaz.bpmandroid.util

internal suspend fun RestoreDatabaseHandler.restoreScheduleNotification() {
    val db = getWritableDatabase(dbKey)
    try {
        val select = "SELECT * FROM ScheduledNotification"
        val cursor = db.rawQuery(select, null)
        cursor.use { loDBOperation.insertScheduleReminder(it) }
    } finally {
        db.close()
    }
}
