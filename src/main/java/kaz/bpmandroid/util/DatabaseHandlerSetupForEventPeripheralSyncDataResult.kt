/*
 * Reads every row of the old peripheral-sync event table and passes the cursor to
 * insertEventPeripheralSyncData; the finally block closes the cursor and the database whatever the
 * outcome.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.EventPeripheralSyncTable

internal class DatabaseHandlerSetupForEventPeripheralSyncDataResult(
    private val handler: DatabaseHandler
) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + EventPeripheralSyncTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            // A table with no rows makes moveToFirst return false, which leads to the log call.
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertEventPeripheralSyncData(cursor)
            } else {
                Log.e(handler.TAG, "${EventPeripheralSyncTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            cursor.close()
            db.close()
        }
    }
}
