/*
 * Opens the old database with dbKey and, if the peripheral sync table exists, feeds its cursor to
 * loDBOperation.insertEventPeripheralSyncData.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.EventPeripheralSyncTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreEventPeripheralSyncData() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        if (tableExists(db, EventPeripheralSyncTable.TABLE_NAME)) {
            val cursor = db.rawQuery("SELECT * FROM ${EventPeripheralSyncTable.TABLE_NAME}", null)
            // The cursor is closed by use before finally closes the database.
            cursor.use { loDBOperation.insertEventPeripheralSyncData(it) }
        }
    } finally {
        db.close()
    }
}
