package kaz.bpmandroid.util

import kaz.bpmandroid.model.OldDBModel.LifeStyleTable

internal suspend fun RestoreDatabaseHandler.restoreLifestyle() {
    val db = getWritableDatabase(dbKey)
    val select = "SELECT * FROM ${LifeStyleTable.TABLE_NAME}"
    val cursor = db.rawQuery(select, null)
    loDBOperation.insertLifestyleData(cursor, true)
    // Close only after the insert, since the cursor reads through this connection.
    db.close()
}
