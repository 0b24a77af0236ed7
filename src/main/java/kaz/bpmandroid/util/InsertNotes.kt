/*
 * Copies every row of a notes cursor into the timeline repository as a master record of the notes
 * kind plus a notes record that references it through the returned id. The note's own created and
 * updated timestamps are copied from the row, while the master record takes the current time for
 * those fields.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.model.OldDBModel.ReadingTable
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.utils.Constants
import org.joda.time.DateTime

internal suspend fun insertNotes(
    loNotesResult: Cursor,
    handler: DatabaseOperationHandler,
    loTimeLineRepo: TimeLineRepo
) {
    loNotesResult.moveToFirst()
    while (!loNotesResult.isAfterLast) {

        Log.e(handler.TAG, "insertNotes")

        val lsUserId =
            loNotesResult.getLong(loNotesResult.getColumnIndex(ReadingTable.COLUMN_USER_ID))

        // The master record's time is the row's userCreatedTimestamp, the same value stored on the
        // note.
        val masterDataModel = MasterDataModel(
            Constants.NOTES,
            lsUserId,
            loNotesResult.getLong(loNotesResult.getColumnIndex("userCreatedTimestamp")),
            DateTime.now().millis,
            DateTime.now().millis
        )
        val parentId = loTimeLineRepo.insertMasterData(masterDataModel)

        val notesDataModel = NotesDataModel(
            parentId,
            lsUserId,
            loNotesResult.getLong(loNotesResult.getColumnIndex("readingId")),
            loNotesResult.getString(loNotesResult.getColumnIndex("content")),
            loNotesResult.getLong(loNotesResult.getColumnIndex("userCreatedTimestamp")),
            loNotesResult.getLong(loNotesResult.getColumnIndex("creationTimestamp")),
            loNotesResult.getLong(loNotesResult.getColumnIndex("lastUpdateTimestamp"))

        )
        // Inserted directly, with no retry around it, unlike the medication insert.
        loTimeLineRepo.insertNotes(notesDataModel)
        loNotesResult.moveToNext()
    }
}
