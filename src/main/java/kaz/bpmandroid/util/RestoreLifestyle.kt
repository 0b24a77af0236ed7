/*
 * Queries every lifestyle row without checking that the table exists and passes the cursor, with
 * the flag true, to loDBOperation.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.LifeStyleTable

internal suspend fun RestoreDatabaseHandler.restoreLifestyle() {
    val db = getWritableDatabase(dbKey)
    try {
        val select = "SELECT * FROM ${LifeStyleTable.TABLE_NAME}"
        val cursor = db.rawQuery(select, null)
        cursor.use { loDBOperation.insertLifestyleData(it, true) }
    } finally {
        db.close()
    }
}
