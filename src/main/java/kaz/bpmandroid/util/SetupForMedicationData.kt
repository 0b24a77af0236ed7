/*
 * Copies medication rows from the old database table into the newer store: execute queries every
 * row, hands the cursor, already on its first row, to insertMedicationData, or logs an error, then
 * closes the database.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import kaz.bpmandroid.model.OldDBModel.MedicationTable

/***
 * when the app migrates, fetch Medication Data from old implementation and send to DatabaseOperation
 */
class SetupForMedicationData(private val handler: DatabaseHandler) {
    suspend fun execute()  {
        val db: SQLiteDatabase = handler.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM " + MedicationTable.TABLE_NAME, null)

        // moveToFirst returns false when the query yields no rows, so an empty table goes to the
        // log branch instead of the insert.
        if (cursor.moveToFirst()) {
            handler.loDBOperation.insertMedicationData(cursor, false)
        } else {
            Log.e(handler.TAG,MedicationTable.TABLE_NAME + " table does not exist!")
        }
        db.close()
    }
}
