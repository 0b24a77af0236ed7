/*
 * Reads every User row from the database opened with dbKey and hands the cursor to
 * loDBOperation.insertUser.
 */
package kaz.bpmandroid.util

import net.sqlcipher.database.SQLiteDatabase

internal suspend fun RestoreDatabaseHandler.restoreUser() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        val cursor = db.rawQuery(
            "SELECT * FROM User",
            null
        )
        cursor.use { loDBOperation.insertUser(it, true) }
    } finally {
        // Runs even if the query throws.
        db.close()
    }
}
