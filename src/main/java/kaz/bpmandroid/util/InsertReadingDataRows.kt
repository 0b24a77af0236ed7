/*
 * Copies every row of a readings cursor into the timeline repository, writing one master record
 * and then one reading record per row. For each row it turns the date column into a millisecond
 * timestamp and a stored date string, and the `fbFromRestore` flag picks how both are derived. The
 * master insert must finish first, because the id it returns becomes the reading's first
 * constructor argument. The cursor is walked from its first row until it is after the last one; it
 * is left in that position and is not closed here.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.model.OldDBModel.ReadingTable
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.DateTimeKtx

import org.joda.time.DateTime

suspend fun insertReadingDataRows(
    loReadResult: Cursor,
    handler: DatabaseOperationHandler,
    fbFromRestore: Boolean,
    loTimeLineRepo: TimeLineRepo
) {
    //DataModelMaster
    var liUserId: Long
    var lsRecordUUID: String?
    var llUserCreatedTimestamp: Long
    // Every master record written by this loop gets this measurement type.
    val mToken = kaz.bpmandroid.utils.Constants.MEASUREMENT

    //DataModelReading
    var lsDeviceUuid: String?
    var lsSystolic: String?
    var lsDiastolic: String?
    var lsReadingDate: String?
    val lsDefaultMapValue = "0.0"
    var lsNote: String?
    var lsPulse: String?
    var liIsHidden: Long
    var liIsIrregularPulse: Long
    var liIsManualReading: Long

    // On an empty cursor `moveToFirst` fails and `isAfterLast` reports true, so the loop body
    // never runs and nothing is inserted.
    loReadResult.moveToFirst()
    //DataModelMaster
    while (!loReadResult.isAfterLast) {
        Log.e(handler.TAG, "insertReadingData11")
        // Migration rows (`fbFromRestore` false) are parsed with the UTC pattern, and restored
        // rows with the plain pattern. This timestamp also feeds `DateTimeKtx.getSessions` below.
        llUserCreatedTimestamp = if (!fbFromRestore) {
            Constants.convertStringDateToLongRestore(
                Constants.DATE_FORMAT_UTC,
                loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DATE))
            )
        } else {
            Constants.convertStringDateToLongRestore(
                Constants.DATE_FORMAT,
                loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DATE))
            )
        }
        // Restored rows keep their date text unchanged, and other rows are rewritten by
        // `convertReadingDateForStore` before storage.
        lsReadingDate =  if (!fbFromRestore) {
             Constants.convertReadingDateForStore(
                loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DATE))
            )
        }else {
            loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DATE))
        }

        liUserId = loReadResult.getLong(loReadResult.getColumnIndex(ReadingTable.COLUMN_USER_ID))

        // These two values come from separate `now()` calls, so they can differ by a millisecond.
        val llTimestampCreation = DateTime.now().millis
        val llTimestampLastUpdate = DateTime.now().millis
        val masterDataModel =
            MasterDataModel(mToken, liUserId, llUserCreatedTimestamp, llTimestampCreation, llTimestampLastUpdate)
        //DataModelReading
        lsDeviceUuid = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DEVICE_UUID))
        lsSystolic = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_SYSTOLIC))
        lsDiastolic = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DIASTOLIC))

        lsNote = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_NOTES))
        lsPulse = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_PULSE))
        liIsHidden =
            loReadResult.getLong(loReadResult.getColumnIndex(ReadingTable.COLUMN_HIDDEN))
        liIsIrregularPulse =
            loReadResult.getLong(loReadResult.getColumnIndex(ReadingTable.COLUMN_IRREGULAR_PULSE))
        lsRecordUUID = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_RECORD_UUID))
        liIsManualReading = loReadResult.getLong(loReadResult.getColumnIndex(ReadingTable.COLUMN_MANUAL_READING))
        val lsMap = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_MAP))
        val lsReadingTime = loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_TIME_NO_DATE))
        val lsReadingDateMonthYear =  loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DATE_MONTH_YEAR_ONLY))
        val lsReadingDateNoTime =  loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DATE_NO_TIME))


        // The `shouldRetry` predicate returns true for every case, so it never narrows what
        // `retry` does with a failed insert. The returned id links the reading to this master row.
        val masterId = RetryMechanism.retry(shouldRetry = { true }) {
            loTimeLineRepo.insertMasterData(
                masterDataModel
            )
        } // saving data to Inner Db
        Log.e(
            handler.TAG,
            "insertReading1: " + loReadResult.getString(loReadResult.getColumnIndex(ReadingTable.COLUMN_DIASTOLIC))
        )
        // The arguments are positional, so the order must match the `ReadingDataModel`
        // constructor. The raw `lsMap` column and the fixed "0.0" default are passed in separate
        // slots.
        val lReadingDataModel = ReadingDataModel(
            masterId,
            liUserId,
            null,
            lsReadingDate,
            lsDiastolic,
            lsMap,
            null,
            lsNote,
            lsPulse,
            lsReadingDateMonthYear,
            lsReadingDateNoTime,
            liIsHidden,
            liIsIrregularPulse,
            lsDeviceUuid,
            lsRecordUUID,
            lsReadingTime,
            0L,
            liIsManualReading,
            lsSystolic,
            lsDefaultMapValue,
            DateTimeKtx.getSessions(llUserCreatedTimestamp)
        )

        RetryMechanism.retry(shouldRetry = { true }) {
            loTimeLineRepo.insertReadings( // saving data to Inner Db
                lReadingDataModel
            )
        }
        // Without this step `isAfterLast` would never become true and the same row would be
        // inserted forever.
        loReadResult.moveToNext()

    }


}
