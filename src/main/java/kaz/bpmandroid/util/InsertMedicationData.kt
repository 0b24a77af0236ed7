/*
 * Copies each row of a medication cursor into the timeline repository: a master record of the
 * medication kind first, then a medication record linked to it by the id that insert returns. The
 * date column is parsed with the UTC format for normal rows and with the plain format for restored
 * rows. The cursor is read from its first row until it is past the last, so its earlier position
 * is lost.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.model.OldDBModel.LifeStyleTable
import kaz.bpmandroid.model.OldDBModel.MedicationTable
import kaz.bpmandroid.model.OldDBModel.ReadingTable
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.util.preference.constants.Constants
import org.joda.time.DateTime

internal suspend fun insertMedicationData(
    loMedicationResult: Cursor,
    handler: DatabaseOperationHandler,
    fbFromRestore: Boolean,
    loTimeLineRepo: TimeLineRepo
) {
    // Rewinds so every row is visited; on an empty cursor isAfterLast is already true and nothing
    // is inserted.
    loMedicationResult.moveToFirst()
    while (!loMedicationResult.isAfterLast) {

        Log.e(handler.TAG, "insertMedicationData")

        val time: Long
        val recordedDate: String

        if (!fbFromRestore) {
            time = Constants.convertStringDateToLongRestore(
                Constants.DATE_FORMAT_UTC,
                loMedicationResult.getString(
                    loMedicationResult.getColumnIndex(ReadingTable.COLUMN_DATE)
                )
            )
        } else {
            time = Constants.convertStringDateToLongRestore(
                Constants.DATE_FORMAT,
                loMedicationResult.getString(
                    loMedicationResult.getColumnIndex(ReadingTable.COLUMN_DATE)
                )
            )
        }

        // Normal rows have their date converted for storage, while restored rows keep the column
        // text unchanged.
        if (!fbFromRestore) {
            recordedDate = Constants.convertReadingDateForStore(
                loMedicationResult.getString(
                    loMedicationResult.getColumnIndex(ReadingTable.COLUMN_DATE)
                )
            )
        } else {
            recordedDate = loMedicationResult.getString(
                loMedicationResult.getColumnIndex(ReadingTable.COLUMN_DATE)
            )
        }

        // The user id is read by the LifeStyleTable column name, so the medication cursor must
        // expose a column with that name.
        val lsUserId =
            loMedicationResult.getLong(
                loMedicationResult.getColumnIndex(
                    LifeStyleTable.COLUMN_USER_ID
                )
            )

        val masterDataModel = MasterDataModel(
            kaz.bpmandroid.utils.Constants.MEDICATION,
            lsUserId,
            time,
            DateTime.now().millis,
            DateTime.now().millis
        )
        // The returned id becomes parentId; the master insert must come first so the medication
        // row can point at it.
        val parentId = loTimeLineRepo.insertMasterData(masterDataModel)

        // The parsed date fills both the taken time and the master record's time, while creation
        // and update stamps use the current clock.
        val medicationDataModel = MedicationDataModel(
            parentId,
            lsUserId,
            recordedDate,
            loMedicationResult.getLong(
                loMedicationResult.getColumnIndex(MedicationTable.COLUMN_TAKEN)
            ),
            time,
            DateTime.now().millis,
            DateTime.now().millis
        )

        // Retry only while the database is locked
        RetryMechanism.retry(
            shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) },
            operation = { loTimeLineRepo.insertMedication(medicationDataModel) }
        )
        loMedicationResult.moveToNext()
    }
}
