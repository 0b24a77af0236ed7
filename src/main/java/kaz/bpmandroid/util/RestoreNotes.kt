/*
 * Passes every row of the Note table to loDBOperation.insertNotes, then closes the database even
 * on failure.
 */
package kaz.bpmandroid.util

internal suspend fun RestoreDatabaseHandler.restoreNotes() {
    val db = getWritableDatabase(dbKey)
    try {
        val select = "SELECT * FROM Note"
        val cursor = db.rawQuery(select, null)
        cursor.use { loDBOperation.insertNotes(it) }
    } finally {
        db.close()
    }
}
