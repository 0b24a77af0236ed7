/*
 * Copies rewards rows from the old database into loDBOperation when tableExists finds the table;
 * otherwise it only opens and closes the database.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.RewardsTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreRewards() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        if (tableExists(db, RewardsTable.TABLE_NAME)) {
            val cursor = db.rawQuery("SELECT * FROM ${RewardsTable.TABLE_NAME}", null)
            cursor.use { loDBOperation.insertRewards(it) }
        }
    } finally {
        // This runs even when rawQuery or the insert throws, so the database handle is always
        // released.
        db.close()
    }
}
