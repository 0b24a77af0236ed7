/*
 * Copies the old screen-view event table into loDBOperation through insertEventScreenData, using
 * one SELECT over all columns and rows.
 */
package kaz.bpmandroid.util

import android.util.Log
import kaz.bpmandroid.model.OldDBModel.EventScreenViewTable

internal class DatabaseHandlerSetupForEventScreenDataResult(private val handler: DatabaseHandler) {
    suspend operator fun invoke() {
        val db = handler.readableDatabase
        val selectQuery = "SELECT * FROM " + EventScreenViewTable.TABLE_NAME
        val cursor = db.rawQuery(selectQuery, null)
        try {
            // insertEventScreenData receives the cursor already on its first row; an empty table
            // goes to the log instead.
            if (cursor.moveToFirst()) {
                handler.loDBOperation.insertEventScreenData(cursor)
            } else {
                Log.e(handler.TAG, "${EventScreenViewTable.TABLE_NAME} table does not exist!")
            }
        } finally {
            cursor.close()
            db.close()
        }
    }
}
