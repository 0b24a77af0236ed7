/*
 * Hands every photo row to loDBOperation when tableExists finds the photos table.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.PhotosTable

internal suspend fun RestoreDatabaseHandler.restorePhotos() {
    val db = getWritableDatabase(dbKey)
    try {
        if (tableExists(db, PhotosTable.TABLE_NAME)) {
            val select = "SELECT * FROM ${PhotosTable.TABLE_NAME}"
            val cursor = db.rawQuery(select, null)
            // Positions the cursor on its first row before insertPhotos receives it.
            cursor.moveToFirst()
            cursor.use { loDBOperation.insertPhotos(it) }
        }
    } finally {
        db.close()
    }
}
