/*
 * Moves the old data-export event table to loDBOperation: it selects every row, passes the cursor
 * on its first row to insertEventDataExport, and closes both handles.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.EventDataExportTable

internal class DatabaseHandlerSetupForEventDataExportResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + EventDataExportTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertEventDataExport(cursor)
            } else {
                // This branch also runs when the table is empty, and nothing is inserted then.
                Log.e(handler.TAG, "${EventDataExportTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            cursor.close()
            db.close()
        }
    }
}
