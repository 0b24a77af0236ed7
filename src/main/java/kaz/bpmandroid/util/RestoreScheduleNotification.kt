package kaz.bpmandroid.util

/**
 * Copies all ScheduledNotification rows from the old database via insertScheduleReminder.
 */
internal suspend fun RestoreDatabaseHandler.restoreScheduleNotification() {
    val db = getWritableDatabase(dbKey)
    val select = "SELECT * FROM ScheduledNotification"
    val cursor = db.rawQuery(select, null)
    loDBOperation.insertScheduleReminder(cursor)
    db.close()
}
