/*
 * Passes every Reminder row to loDBOperation.insertReminders; use closes the cursor and finally
 * closes the database.
 */
package kaz.bpmandroid.util

internal suspend fun RestoreDatabaseHandler.restoreReminder() {
    val db = getWritableDatabase(dbKey)
    try {
        val select = "SELECT * FROM Reminder"
        val cursor = db.rawQuery(select, null)
        cursor.use { loDBOperation.insertReminders(it) }
    } finally {
        db.close()
    }
}
