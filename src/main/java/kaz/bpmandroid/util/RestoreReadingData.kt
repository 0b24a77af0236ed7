/*
 * Reads the whole old reading table with dbKey and passes the cursor to
 * loDBOperation.insertReadingData.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.ReadingTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreReadingData() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        val cursor = db.rawQuery("SELECT * FROM ${ReadingTable.TABLE_NAME}", null)
        // This is the only restore here that passes an extra argument, true.
        cursor.use { loDBOperation.insertReadingData(it, true) }
    } finally {
        db.close()
    }
}
