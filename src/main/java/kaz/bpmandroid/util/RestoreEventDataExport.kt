/*
 * Copies data-export events from the old database into loDBOperation, skipping the step entirely
 * when the table is absent.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.EventDataExportTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreEventDataExport() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        // If the table is absent, nothing is read, and the database is still closed in finally.
        if (tableExists(db, EventDataExportTable.TABLE_NAME)) {
            val cursor = db.rawQuery("SELECT * FROM ${EventDataExportTable.TABLE_NAME}", null)
            cursor.use { loDBOperation.insertEventDataExport(it) }
        }
    } finally {
        db.close()
    }
}
