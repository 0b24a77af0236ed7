/*
 * Reads all rows of the old device table with dbKey and hands the cursor to
 * loDBOperation.insertDeviceData.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.DeviceTable
import net.sqlcipher.database.SQLiteDatabase

suspend fun RestoreDatabaseHandler.restoreDeviceData() {
    val db: SQLiteDatabase = getWritableDatabase(dbKey)
    try {
        // There is no existence check here, so a missing table makes rawQuery throw; finally still
        // closes the database.
        val cursor = db.rawQuery("SELECT * FROM ${DeviceTable.TABLE_NAME}", null)
        cursor.use { loDBOperation.insertDeviceData(it) }
    } finally {
        db.close()
    }
}
