/*
 * Queries every medication row and passes the cursor, with the flag true, to loDBOperation; the
 * database closes in finally.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.MedicationTable

internal suspend fun RestoreDatabaseHandler.restoreMedication() {
    val db = getWritableDatabase(dbKey)
    try {
        val select = "SELECT * FROM ${MedicationTable.TABLE_NAME}"
        val cursor = db.rawQuery(select, null)
        cursor.use { loDBOperation.insertMedicationData(it, true) }
    } finally {
        db.close()
    }
}
