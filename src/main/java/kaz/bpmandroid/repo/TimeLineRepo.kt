/*
 * Acts as a thin layer over one Database instance for timeline data: most methods forward inserts,
 * updates, deletes and lookups unchanged, while three methods add logic of their own.
 * insertReadings skips a reading whose manualReading is 0 when the same day already holds
 * identical values. getTimeLineData groups a user's rows into per-day TimeLine entries of
 * measurement, medication or lifestyle values. getTheHomeTimeLineData flattens the latest
 * measurements into display rows. Both read builders fetch the user's region, default it to 1, and
 * pass it with systolic and diastolic to the colour-code lookup; they also attach notes through
 * returnNotesData.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.LatestMeasurementDataWithNotes
import kaz.bpmandroid.DataModel.LifestyleData
import kaz.bpmandroid.DataModel.LifestyleDataModel
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.MeasurementData
import kaz.bpmandroid.DataModel.MedicationData
import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.DataModel.Notes
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.DataModel.TimeLine
import kaz.bpmandroid.DataModel.TimeLineValues
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.GetDataFromID
import kaz.bpmandroid.db.GetNotesFromReadingID
import kaz.bpmandroid.db.Lifestyle
import kaz.bpmandroid.db.MasterData
import kaz.bpmandroid.db.Note
import kaz.bpmandroid.utils.Constants
import kaz.bpmandroid.utils.DateTimeKtx

class TimeLineRepo (databaseDriverFactory: DatabaseDriverFactory) {
    /**
     * Built once per repository from the factory and shared by every method, so all calls go
     * through the same Database object.
     */
    private val database = Database(databaseDriverFactory)

    suspend fun insertMasterData(masterData: MasterDataModel) = database.insertMasterData(masterData)

    /**
     * Returns the Database insert result, or null when nothing was inserted: either a duplicate
     * was found or, on the manualReading == 0 path, the reading has no date.
     */
    suspend fun insertReadings(reading: ReadingDataModel): Long? {
        // Readings that are not flagged with manualReading == 0 are added directly
        if (reading.manualReading == null || reading.manualReading != 0L) {
            return database.insertReadingData(reading)
        } else {
            // If reading.date is null the let block is skipped and the method returns null without
            // inserting.
            return reading.date?.let {date ->
                // Fetch reading data that corresponds to the date or same day as the reading.
                // If there exists the same reading then ignore to add it to the database.
                database.getReadingDataBasedOnDate(date)?.let { readingData ->
                    val matchingReading = readingData.any { currentReading ->
                        currentReading.systolic == reading.systolic &&
                                currentReading.diastolic == reading.diastolic &&
                                currentReading.pulse == reading.pulse
                    }
                    // Example: an existing same-day reading of 120/80 pulse 70 and a new reading
                    // of 120/80 pulse 70 match on all three fields. The return inside the inline
                    // let exits insertReadings itself with null.
                    if (matchingReading) {
                        println("insertReadings found duplicate reading")
                        return null
                    }
                }
                // Reached when no match exists or when the date query returns null; both cases
                // insert the reading.
                database.insertReadingData(reading)
            }
        }
    }

    suspend fun insertNotes(notesDataModel: NotesDataModel) = database.insertNotes(notesDataModel)

    suspend fun insertMedication(medicationDataModel: MedicationDataModel) = database.insertMedication(medicationDataModel)

    suspend fun insertLifestyle(lifestyleDataModel: LifestyleDataModel )= database.insertLifestyle(lifestyleDataModel)

    /**
     * Produces one TimeLine per distinct formatted date, keyed by that date string. Each entry
     * holds the rows of that date that could be built into TimeLineValues.
     */
    suspend fun getTimeLineData(fiUserId: Long) : ArrayList<TimeLine> {
        val timeLineDataList = ArrayList<TimeLine>()
        val userData = database.getTimeLineData((fiUserId)) as ArrayList<GetDataFromID>

        val user = database.getUserFromId(fiUserId)
        // A missing user or a null regionId falls back to region 1 for the colour lookups below.
        val userRegionId = user?.regionId ?: 1L

        // creates a map with keys as dates and values as the corresponding list of GetDataFromID objects
        val groupedUsers: Map<String?, List<GetDataFromID>> = userData.groupBy { getUser ->
            DateTimeKtx.getFormattedDate(getUser.userCreatedTimestamp.toString())
        }

        // Groups come out in the order their date first appears in userData, because groupBy keeps
        // insertion order. Here user is the row list of one date and shadows the user fetched
        // above; only its regionId was needed.
        for ((i, user) in groupedUsers) {
            // mapNotNullTo drops every row for which the branches yield null. These are unknown
            // types, rows without userCreatedTimestamp, and rows missing required ids or values.
            val timeLineValues = user.mapNotNullTo(ArrayList<TimeLineValues>()) { getDataFromID ->
                if (getDataFromID.type == Constants.MEASUREMENT) {
                    getDataFromID.userCreatedTimestamp?.let { userCreatedTimeString ->
                        val id = getDataFromID.readingID?.toInt()
                        val masterId = getDataFromID.parentId.toInt()
                        val systolic = getDataFromID.systolic?.toInt()
                        val diastolic = getDataFromID.diastolic?.toInt()

                        // A measurement needs readingID, systolic and diastolic. Pulse is optional
                        // and becomes 0 when absent or not numeric.
                        if (id != null && systolic != null && diastolic != null) {
                            val notesData = returnNotesData(fiUserId, id.toLong())
                            val pulse = getDataFromID.pulse?.toIntOrNull() ?: 0
                            // using diastolic, sys and region id fetch the color code of the reading
                            val colorCode =database.getColorCodeAsPerReadingData(getDataFromID.systolic?.toLong() ?: 0L,
                                getDataFromID.diastolic?.toLong() ?: 0L , userRegionId)?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                            val measurementData = MeasurementData(id, systolic, diastolic, pulse, notesData, colorCode)
                            TimeLineValues(DateTimeKtx.getTimeFormattedStr(userCreatedTimeString.toString()), getDataFromID.type,
                                          masterId, measurementData, utcTime = userCreatedTimeString.toLong())
                        } else null
                    }
                } else if (getDataFromID.type == Constants.MEDICATION) {
                    // Only doses with taken == 1 reach the timeline; a null taken is treated as 0
                    // and skipped.
                    if (getDataFromID.taken?.toInt() ?: 0 == 1) {
                        getDataFromID.userCreatedTimestamp?.let { userCreatedTimeString ->
                            val masterId = getDataFromID.parentId.toInt()
                            val medicationId = getDataFromID.medicationID?.toInt()
                            val medicationTaken = getDataFromID.taken?.toInt()

                            if (medicationId != null && medicationTaken != null) {
                                TimeLineValues(DateTimeKtx.getTimeFormattedStr(userCreatedTimeString.toString()), getDataFromID.type, masterId,
                                               medicationData = MedicationData(medicationId, medicationTaken),
                                               utcTime = userCreatedTimeString.toLong())
                            } else null
                        }
                    } else null
                } else if (getDataFromID.type == Constants.LIFESTYLE) {
                    getDataFromID.userCreatedTimestamp?.let { userCreatedTimeString ->
                        val masterId = getDataFromID.parentId.toInt()
                        val lifestyleId = getDataFromID.lifestyleID?.toInt()
                        val lifestyleDate = getDataFromID.lifestyleDate?.toString()

                        // A lifestyle row needs an id and a date. Missing diet, exercise, mood or
                        // sleep values default to 0.
                        if (lifestyleId != null && lifestyleDate != null) {
                            TimeLineValues(DateTimeKtx.getTimeFormattedStr(userCreatedTimeString.toString()), getDataFromID.type, masterId,
                                           lifeStyleData = LifestyleData(
                                                                          lifestyleId = lifestyleId, diet = getDataFromID.diet?.toInt() ?: 0,
                                                                          exercise = getDataFromID.exercise?.toInt() ?: 0, mood = getDataFromID.mood?.toInt() ?: 0,
                                                                          sleep = getDataFromID.sleep?.toInt() ?: 0, lifestyleDate),
                                           utcTime = userCreatedTimeString.toLong())
                        } else null
                    }
                } else null
            }
            // Dates whose rows were all dropped, or whose formatted date is null, produce no
            // TimeLine entry.
            if (timeLineValues.isNotEmpty() && i != null) {
                timeLineDataList.addAll(listOf(TimeLine(i, timeLineValues)))
            }
        }
        return timeLineDataList
    }

    /**
     * Builds one flat entry per latest measurement, without grouping by day. The date and time
     * strings both come from the same userCreatedTimestamp.
     */
    suspend fun getTheHomeTimeLineData(fiUserId: Long): ArrayList<LatestMeasurementDataWithNotes> {
        println("getTheHomeTimeLineData called")
        val latestMeasurementData = database.getLatestHomeData(fiUserId)
        val timeLineDataList = ArrayList<LatestMeasurementDataWithNotes>()
        val user = database.getUserFromId(fiUserId)
        val userRegionId = user?.regionId ?: 1L

        for (i in latestMeasurementData) {
            i.userCreatedTimestamp?.let { userCreatedTimeString ->
                val id = i.readingID?.toInt()
                val masterId = i.masterId?.toInt()
                val systolic = i.systolic?.toInt()
                val diastolic = i.dias?.toInt()
                // Unlike getTimeLineData, masterId is nullable in these rows, so it is checked
                // together with the reading id and both pressures; a row failing any check is
                // skipped.
                if (id != null && masterId != null && systolic != null && diastolic != null) {
                    val pulse = i.pulse?.toIntOrNull() ?: 0
                    val notes = returnNotesData(fiUserId, id.toLong())
                    // using diastolic, sys and region id fetch the color code of the reading
                    val colorCode =database.getColorCodeAsPerReadingData(i.systolic?.toLong() ?: 0L,
                        i.dias?.toLong() ?: 0L , userRegionId)?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                    timeLineDataList.add(
                        LatestMeasurementDataWithNotes(
                            date = DateTimeKtx.getDateFormattedStr(userCreatedTimeString.toString()), id = id, masterId = masterId,
                            sys = systolic, dia = diastolic, pulse = pulse, notes = notes, time = DateTimeKtx.getTimeFormattedStr(
                                userCreatedTimeString.toString()), userCreatedTimestamp = i.userCreatedTimestamp, colorCode = colorCode
                        )
                    )
                }
            }
        }
        return timeLineDataList
    }

    /**
     * Converts the note rows of one reading into Notes objects. Each note carries the reading id
     * as an Int and a formatted date-time string.
     */
    private fun returnNotesData(fiUserId: Long, readingID: Long): ArrayList<Notes> {
        val notesData = database.getReadingNotesBasedOnUser(fiUserId, readingID)
        val notesDataList = ArrayList<Notes>()
        for (i in notesData) {
            val masterID = i.masterId?.toInt()
            val noteId = i.notesId.toInt()
            val note = i.note
            // Notes with a null masterId or null or empty text are left out, so the list may be
            // empty even when rows exist.
            if (masterID != null && !note.isNullOrEmpty()) {
                println("notes data calling :: ${i.noteDate}")
                if (note.isNotEmpty()) {
                    notesDataList.add(Notes(noteId, note, readingID.toInt(), DateTimeKtx.getDateTimeFormattedStr(i.noteDate.toString()), masterID))
                }
            }
        }
        return notesDataList
    }

    /**
     * The caller passes lifestyle id, user id, master id, but Database.deleteLifestyle receives
     * user id first; keep this reordering when changing either signature.
     */
    suspend fun deleteLifestyleFromTimeline(fiLifestyleId : Long, fiUserId : Long, fiMasterDataId : Long) =
        database.deleteLifestyle(fiUserId, fiLifestyleId, fiMasterDataId)

    /**
     * Same reordering as the lifestyle delete: user id goes first to Database.deleteMedication.
     */
    suspend fun deleteMedicationFromTimeline(fiMedicationId : Long, fiUserId : Long, fiMasterDataId : Long) =
        database.deleteMedication(fiUserId, fiMedicationId, fiMasterDataId)

    suspend fun updateMasterData(foMasterData : MasterData) = database.updateMasterData(foMasterData)

    suspend fun updateLifestyleData(foLifestyleData : Lifestyle) = database.updateLifestyleData(foLifestyleData)

    suspend fun getMasterData(liMasterId : Long) : MasterData? = database.getMasterData(liMasterId)

    suspend fun getLifestyleFromId(liLifestyleId : Long) : Lifestyle? = database.getLifestyleByID(liLifestyleId)

    suspend fun updateNote(foNote : Note)= database.updateNotes(foNote)

    /**
     * Returns the raw note rows without the filtering and formatting that returnNotesData applies.
     */
    suspend fun getNotesBasedOnReading(fiUserId : Long, fiReadingId : Long) : List<GetNotesFromReadingID> = database.getReadingNotesBasedOnUser(fiUserId, fiReadingId)

    suspend fun deleteNotesFromReading(fiUserId: Long, fiNoteId: Long, fiReadingID : Long, fiMasterId : Long)=
        database.deleteNoteFromReading(fiUserId, fiNoteId, fiReadingID, fiMasterId)

    suspend fun deleteReadingWithNotes(fiUserId: Long, fiReadingID : Long, fiMasterId : Long, fiNoteId : Long, fiNoteMasterID : Long) =
        database.deleteReadingWithNotes(fiUserId, fiReadingID, fiMasterId, fiNoteId, fiNoteMasterID)

    /**
     * Arguments are forwarded in the same order they are received.
     */
    suspend fun removeFromMasterData(fiMasterId: Long, fiUserId: Long) =
        database.removeFromMasterData(fiMasterId, fiUserId)

    /**
     * Each of these bulk deletes takes no user id and forwards to one Database call; nothing here
     * orders them relative to each other.
     */
    suspend fun deleteAllReadingData(){
        database.deleteAllReadingData()
    }

    suspend fun deleteAllNotesData(){
        return database.deleteAllNotesData()
    }

    suspend fun deleteAllMedicationData(){
        database.deleteAllMedicationData()
    }

    suspend fun deleteAllLifeStyleData(){
        database.deleteAllLifeStyleData()
    }

    suspend fun deleteAllMasterData(){
        database.deleteAllMasterData()
    }
}
