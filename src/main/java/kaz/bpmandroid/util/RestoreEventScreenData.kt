/*
 * Reads all event screen rows, when tableExists finds the table, and hands the cursor to
 * loDBOperation.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.EventScreenViewTable

internal suspend fun RestoreDatabaseHandler.restoreEventScreenData() {
    val db = getWritableDatabase(dbKey)
    try {
        if (tableExists(db, EventScreenViewTable.TABLE_NAME)) {
            val select = "SELECT * FROM ${EventScreenViewTable.TABLE_NAME}"
            val cursor = db.rawQuery(select, null)
            cursor.use { loDBOperation.insertEventScreenData(it) }
        }
    } finally {
        // Closes the database even when the query or insert throws.
        db.close()
    }
}
