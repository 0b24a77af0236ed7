/*
 * Builds an HTML share report for one user over a time range. generateShareReportHTML loads the
 * combined timeline rows and sends each one, by type, to a handler. Each handler appends
 * ShareDataModel entries to a single shared list, and that list goes to HtmlFormatter together
 * with the user's region and the database. A measurement row adds a reading entry and at most one
 * note entry, while a medication row adds one entry holding its medication id and taken flag. Rows
 * of other types, and rows whose timestamp cannot be formatted, add nothing.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.MedicationData
import kaz.bpmandroid.DataModel.Notes
import kaz.bpmandroid.DataModel.ShareDataModel
import kaz.bpmandroid.DataModel.SharedMeasurementData
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.GetAllDataBasedOnRange
import kaz.bpmandroid.db.GetNotesFromReadingID
import kaz.bpmandroid.utils.Constants
import kaz.bpmandroid.utils.DateTimeKtx
import kaz.bpmandroid.utils.HtmlFormatter

class ShareReportRepo(
    databaseDriverFactory: DatabaseDriverFactory,
) {

    private val database = Database(databaseDriverFactory)

    fun generateShareReportHTML(
        selectedDayStartDate: Long,
        selectedDayEndDate: Long,
        fiUserId: Long?,
    ): String? {
        if (fiUserId == null) return null
        val user = database.getUserFromId(fiUserId = fiUserId)
        // A missing user, or a user without a region, ends the call before the range query runs.
        val regionId = user?.regionId ?: return null
        /**
         *  get all the data based on the selected date range from local DB
         **/
        val getDataBasedOnRange = database.getDataForShareReport(
            flFirstDate = selectedDayStartDate,
            flLastDate = selectedDayEndDate,
            fiUserId = fiUserId
        )
        val loSharedReportData = java.util.ArrayList<ShareDataModel>()

        // The empty check runs after the query, so an empty range still costs one database read
        // but returns null before the loop.
        if (getDataBasedOnRange.isEmpty()) return null


        for (data in getDataBasedOnRange) {  // add all the data to the shared report array list
            // Row types other than MEASUREMENT and MEDICATION match no branch and add no entry.
            when {
                data.type == Constants.MEASUREMENT -> handleMeasurementData(
                    data = data,
                    fiUserId = fiUserId,
                    loSharedReportData = loSharedReportData
                )

                data.type == Constants.MEDICATION -> handleMedicationData(
                    data = data,
                    loSharedReportData = loSharedReportData
                )
            }

        }

        // The list can still be empty when rows existed, if every row had another type or its
        // timestamp could not be formatted; that also gives null.
        if (loSharedReportData.isNotEmpty()) {
            /**
             * Convert loSharedReportData to html range data string
             **/
            val htmlRangeData = HtmlFormatter.HTMLStringForReadings(
                readings = loSharedReportData,
                flStartDate = selectedDayStartDate,
                flEndDate = selectedDayEndDate,
                flRegionId = regionId,
                foDatabase = database
            )
            return htmlRangeData

        }
        return null

    }

    /**
     * Appends to the caller's list in place. When time formatting returns null, neither the
     * reading nor its note is added.
     */
    private fun handleMeasurementData(
        data: GetAllDataBasedOnRange,
        fiUserId: Long,
        loSharedReportData: ArrayList<ShareDataModel>
    ) {
        // The timestamp is passed to the formatter as its decimal text.
        val formattedTimeForShared =
            DateTimeKtx.getFormattedTimeForShared(data.userCreatedTimestamp.toString())

        formattedTimeForShared?.let {

            // A null systolic, diastolic or reading id becomes 0, and pulse is text, so an empty
            // string also becomes 0. parentId.toInt() keeps only the low 32 bits of the Long.
            loSharedReportData.add(
                ShareDataModel(
                    time = it,
                    timelineType = data.type ?: "",
                    masterId = data.parentId.toInt(),
                    measurementData = SharedMeasurementData(
                        measurementId = data.readingID?.toInt() ?: 0,
                        sys = data.systolic?.toInt() ?: 0,
                        dia = data.diastolic?.toInt() ?: 0,
                        pulse = data.pulse?.takeIf { it.isNotEmpty() }?.toInt() ?: 0,
                        irregularPulse = when (data.irregularPulse) {
                            // Only the value 1 gives "Y"; any other value, null included, gives
                            // "N".
                            1L -> "Y"
                            else -> "N"
                        }
                    ),
                    notes = null, lifestyleData = null,
                    medication = null, fbIsExpand = false,
                    creationTime = data.userCreatedTimestamp
                )
            )

            // A null reading id is queried as 0.
            val notesBasedOnReading = getNotesBasedOnReading(
                fiUserId = fiUserId,
                fiReadingId = data.readingID ?: 0
            )
            // All notes are converted and each one carries the reading's id. The note entry below
            // reuses the reading's formatted time and creation timestamp rather than the note's
            // own date.
            val notesList = notesBasedOnReading.map { toNoteObject(it, data.readingID) }
            /**
             * Only the first note is added to the report.
             **/
            notesList.firstOrNull()?.let { notes ->
                loSharedReportData.add(
                    ShareDataModel(
                        time = it,
                        timelineType = data.type ?: "",
                        masterId = data.parentId.toInt(),
                        measurementData = null,
                        notes = notes, lifestyleData = null,
                        medication = null, fbIsExpand = false,
                        creationTime = data.userCreatedTimestamp
                    )
                )
            }
        }
    }

    private fun handleMedicationData(
        data: GetAllDataBasedOnRange, loSharedReportData: ArrayList<ShareDataModel>
    ) {

        // A null medication id or taken value becomes 0. The object is built before the timestamp
        // check and is dropped if formatting fails.
        val medicationData =
            MedicationData(
                medicationId = data.medicationID?.toInt() ?: 0,
                taken = data.taken?.toInt() ?: 0
            )


        val formattedTimeForShared =
            DateTimeKtx.getFormattedTimeForShared(data.userCreatedTimestamp.toString())
        formattedTimeForShared?.let {
            loSharedReportData.add(
                ShareDataModel(
                    time = it,
                    timelineType = data.type ?: "",
                    masterId = data.parentId.toInt(),
                    measurementData = null,
                    notes = null, lifestyleData = null,
                    medication = medicationData,
                    fbIsExpand = false,
                    creationTime = data.userCreatedTimestamp
                )
            )
        }
    }

    private fun toNoteObject(
        noteItem: GetNotesFromReadingID,
        readingId: Long?
    ): Notes {
        // noteDate joins the formatted date and formatted time, both taken from the same noteDate
        // text, with one space between them.
        return Notes(
            notesId = noteItem.notesId.toInt(),
            note = noteItem.note ?: "",
            readingId = readingId?.toInt() ?: 0,
            noteDate = "${DateTimeKtx.getFormattedDate(noteItem.noteDate.toString())} ${
                DateTimeKtx.getFormattedTime(
                    noteItem.noteDate.toString()
                )
            }",
            masterId = noteItem.masterId?.toInt() ?: 0
        )
    }

    private fun getNotesBasedOnReading(fiUserId: Long, fiReadingId: Long): List<GetNotesFromReadingID> {
       // An empty query result is replaced by emptyList(), so callers always receive a non-null
       // list.
       return  database.getReadingNotesBasedOnUser(fiUserId, fiReadingId)
            .takeIf { it.isNotEmpty() } ?: emptyList()
    }


}
