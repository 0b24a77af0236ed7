/*
 * Hands every row of the old device table, read through one unfiltered query, to insertDeviceData,
 * then closes the cursor and the database.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.DeviceTable

internal class DatabaseHandlerSetupForDeviceDataResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + DeviceTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            // moveToFirst returns false when there are no rows, so an empty table is logged and
            // nothing is inserted.
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertDeviceData(cursor)
            } else {
                Log.e(handler.TAG, "${DeviceTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            cursor.close()
            db.close()
        }
    }
}
