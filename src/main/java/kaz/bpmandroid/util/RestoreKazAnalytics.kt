/*
 * Hands a cursor over every row of KazAnalyticsTable, when that table exists, to
 * loDBOperation.insertKazAnalytics, then closes the cursor and the connection even if the insert
 * throws.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.KazAnalyticsTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreKazAnalytics() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        // Skipped when the table is absent, so this step adds no rows.
        if (tableExists(db, KazAnalyticsTable.TABLE_NAME)) {
            val cursor = db.rawQuery("SELECT * FROM ${KazAnalyticsTable.TABLE_NAME}", null)
            try {
                loDBOperation.insertKazAnalytics(cursor)
            } finally {
                // The cursor closes before db, which it reads through.
                cursor.close()
            }
        }
    } finally {
        db.close()
    }
}
