/*
 * Copies app-open events from the old database into loDBOperation, but only when tableExists
 * reports the table is present.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.EventAppOpenTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreEventAppOpen() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        // Without this check, rawQuery would throw on a database that lacks the table.
        if (tableExists(db, EventAppOpenTable.TABLE_NAME)) {
            val cursor = db.rawQuery("SELECT * FROM ${EventAppOpenTable.TABLE_NAME}", null)
            // use closes the cursor even if the insert throws.
            cursor.use { loDBOperation.insertEventAppOpen(it) }
        }
    } finally {
        db.close()
    }
}
