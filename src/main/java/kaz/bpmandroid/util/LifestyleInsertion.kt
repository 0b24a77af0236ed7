/*
 * Copies lifestyle rows from a cursor into the timeline repository. Each row needs two inserts: a
 * master record for the timeline entry first, then the lifestyle record that carries the master id
 * it returned. The isFromRestore flag picks how the row's date string is parsed and stored.
 */
package kaz.bpmandroid.util

import android.annotation.SuppressLint
import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.DataModel.LifestyleDataModel
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.model.OldDBModel.LifeStyleTable
import kaz.bpmandroid.model.OldDBModel.ReadingTable
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.util.preference.constants.Constants

import org.joda.time.DateTime

@SuppressLint("Range")
val insertLifestyleFromCursor: suspend(Cursor, DatabaseOperationHandler, Boolean, TimeLineRepo) -> Unit = { loLifestyleResult, handler, isFromRestore, loTimeLineRepo ->
    loLifestyleResult.moveToFirst()
    while (!loLifestyleResult.isAfterLast) {
        // Logged once per row, at error level, under the handler's tag.
        Log.e(handler.TAG, "insertLifestyleData12")

        // The date comes from the reading table's date column name. Rows that are not a restore
        // are parsed as DATE_FORMAT_UTC and restored rows as DATE_FORMAT, both into a long.
        val longDate = if (!isFromRestore) {
            val readingDateInServer = loLifestyleResult.getString(loLifestyleResult.getColumnIndex(ReadingTable.COLUMN_DATE))
            Constants.convertStringDateToLongRestore(
                Constants.DATE_FORMAT_UTC,
                readingDateInServer
            )
        } else {
            val readingDateInServer = loLifestyleResult.getString(loLifestyleResult.getColumnIndex(ReadingTable.COLUMN_DATE))
            Constants.convertStringDateToLongRestore(
                Constants.DATE_FORMAT,
                readingDateInServer
            )
        }

        // A restored date string is kept as it is, while any other date is rewritten by
        // convertReadingDateForStore first.
        val readingDateStringFormat = if (!isFromRestore) {
            val readingDateInServer = loLifestyleResult.getString(loLifestyleResult.getColumnIndex(ReadingTable.COLUMN_DATE))
            Constants.convertReadingDateForStore(readingDateInServer)
        } else {
            loLifestyleResult.getString(loLifestyleResult.getColumnIndex(ReadingTable.COLUMN_DATE))
        }


        val lnUserId = loLifestyleResult.getLong(
            loLifestyleResult.getColumnIndex(
                LifeStyleTable.COLUMN_USER_ID
            )
        )
        // The master record must be inserted before the lifestyle model, because its returned id
        // is the first field of that model.
        val masterDataModel = MasterDataModel(
            kaz.bpmandroid.utils.Constants.LIFESTYLE,
            lnUserId,
            longDate,
            DateTime.now().millis,
            DateTime.now().millis
        )
        val lnMasterId = loTimeLineRepo.insertMasterData(masterDataModel)

        // Each now() call reads the clock on its own, so the two timestamps can differ by a few
        // milliseconds.
        val lifestyleModel = LifestyleDataModel(
            lnMasterId,
            lnUserId,
            readingDateStringFormat,
            loLifestyleResult.getLong(
                loLifestyleResult.getColumnIndex(
                    LifeStyleTable.COLUMN_DIET
                )
            ),
            loLifestyleResult.getLong(
                loLifestyleResult.getColumnIndex(
                    LifeStyleTable.COLUMN_EXERCISE
                )
            ),
            loLifestyleResult.getLong(
                loLifestyleResult.getColumnIndex(
                    LifeStyleTable.COLUMN_MOOD
                )
            ),
            loLifestyleResult.getLong(
                loLifestyleResult.getColumnIndex(
                    LifeStyleTable.COLUMN_SLEEP
                )
            ),
            longDate,
            DateTime.now().millis,
            DateTime.now().millis
        )
        // Only the lifestyle insert is retried, and only while the thrown exception counts as a
        // locked database. The master insert above runs just once.
        RetryMechanism.retry(shouldRetry = isDatabaseLockedException) {
            loTimeLineRepo.insertLifestyle(
                lifestyleModel
            )
        }

        loLifestyleResult.moveToNext()
    }
}
