package kaz.bpmandroid.db

import kaz.bpmandroid.DataModel.LifestyleDataModel
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.DataModel.ReminderDataModel
import kaz.bpmandroid.DataModel.ScheduledNotificationDataModel

/**
 * Wraps the generated AppDatabase. Each query group is fetched once at construction and reused by
 * every method.
 */
class Database(databaseDriverFactory: DatabaseDriverFactory) {
    /**
     * The driver is created once per Database instance, so a second instance creates a second
     * driver.
     */
    private val database: AppDatabase = AppDatabase(databaseDriverFactory.createDriver())
    private val dbUserQueries: UserQueries = database.userQueries
    private val dbMasterQueries: MasterQueries = database.masterQueries
    private val dbReadingQueries: ReadingQueries = database.readingQueries
    private val dbNotesQueries: NoteQueries = database.noteQueries
    private val dbMedicationQueries: MedicationQueries = database.medicationQueries
    private val dbLifestyleQueries: LifestyleQueries = database.lifestyleQueries
    private val dbReminderQueries: ReminderQueries = database.reminderQueries
    private val dbDeviceQueries: DeviceQueries = database.deviceQueries
    private val dbScheduledNotificationQueries: ScheduledNotificationQueries = database.scheduledNotificationQueries
    private val dbEventScreenViewQueries: EventscreenviewQueries = database.eventscreenviewQueries
    private val dbEventDataExportQueries: EventdataexportQueries = database.eventdataexportQueries
    private val dbEventPeripheralSyncQueries: EventperipheralsyncQueries = database.eventperipheralsyncQueries
    private val dbEventReminderSaveQueries: EventremindersaveQueries = database.eventremindersaveQueries
    private val dbEventAppOpenQueries: EventappopenQueries = database.eventappopenQueries
    private val dbKazAnalyticsQueries: KazanalyticsQueries = database.kazanalyticsQueries
    private val dbFriendQueries: FriendQueries = database.friendQueries
    private val dbPhotoQueries: PhotoQueries = database.photoQueries
    private val dbRewardQueries: RewardQueries = database.rewardQueries
    private val dbAppFeedbackQueries: AppFeedbackQueries = database.appFeedbackQueries
    private val dbDebugWaveFormQueries: DebugWaveFormQueries = database.debugWaveFormQueries
    private val dbIntermediateReadingQueries: IntermediateReadingQueries = database.intermediateReadingQueries
    private val dbLanguageQueries: LanguageQueries = database.languageQueries
    private val dbCountryQueries: CountryQueries = database.countryQueries
    private val dbRegionQueries: RegionQueries = database.regionQueries
    private val dbColorCodesQueries: ColorCodesQueries = database.colorCodesQueries


    // Inserting user data
    fun insertUsers(users: User) {
        dbUserQueries.insert(users)
    }

    // get all the user data from user table
    fun getAllUsers(): List<User> {
        return dbUserQueries.getAllUsers().executeAsList()
    }

    // Get the user data based on userId
    fun getUserFromId(fiUserId: Long): User? { // here -> ? -> indicating the return type will be User object or null
        // Duplicate rows for one id are tolerated here. When the query returns several, the last
        // one in query order is used instead of throwing.
        val userInfoList = dbUserQueries.getUserFromId(fiUserId).executeAsList()
        return if (userInfoList.isNotEmpty()) {
            userInfoList.last()
        } else {
            // Reached only when the first run returned no rows, so the same query runs a second
            // time and normally gives null. executeAsOneOrNull would throw if it now found more
            // than one row.
            dbUserQueries.getUserFromId(fiUserId).executeAsOneOrNull()
        }
    }

    // updating the user profile info such as first , last, gender and birthDay
    fun updateUserProfile(
        fsFirstName: String,
        fsLastName: String,
        fsGender: String,
        fsBirthDay: String,
        fiUserId: Long
    ) {
        // The user id is bound last, after the four profile fields.
        dbUserQueries.updateUsersFromId(fsFirstName, fsLastName, fsGender, fsBirthDay, fiUserId)
    }

    // THIS WILL UPDATE THE COUNTRY AND LANGUAGE
    fun updateCountryAndLang(fiCountryId: Long, fiLangId : Long, fiRegionId: Long , fiUserId: Long) {
        // Bind order is country, language, region, user. All are Long, so a swapped argument still
        // compiles.
        dbUserQueries.updateLangAndCountry(fiCountryId, fiLangId, fiRegionId, fiUserId)
    }

    // all the below inserts datas are insert data and return the inserted id

    // MASTER DATA

    fun insertMasterData(masterData: MasterDataModel): Long {
        dbMasterQueries.insert(
            masterData.type,
            masterData.userId,
            masterData.userCreatedTimestamp,
            masterData.creationTimestamp,
            masterData.lastUpdateTimestamp,
        )

        // The new id is read by a separate query after the insert, not returned by the insert
        // itself. The !! throws a NullPointerException if that query yields a null MAX.
        return dbMasterQueries.lastInsertRowId().executeAsOne().MAX!!
    }


    // READING DATA
    fun insertReadingData(reading: ReadingDataModel): Long {
        // session is converted to Long to fit the column type.
        dbReadingQueries.insert(
            parentId = reading.parentId,
            userId = reading.userId,
            activity = reading.activity,
            date = reading.date,
            diastolic = reading.diastolic,
            map = reading.map,
            mood = reading.mood,
            notes = reading.notes,
            pulse = reading.pulse,
            dateMonthYearOnly = reading.dateMonthYearOnly,
            dateNoTime = reading.dateNoTime,
            hidden = reading.hidden,
            irregularPulse = reading.irregularPulse,
            deviceUuid = reading.deviceUuid,
            recordUuid = reading.recordUuid,
            timeNoDate = reading.timeNoDate,
            uploadToAnalytics = reading.uploadToAnalytics,
            manualReading = reading.manualReading,
            systolic = reading.systolic,
            weight = reading.weight,
            readingTakenSession = reading.session.toLong()
        )
        // As with master data, the id comes from a follow-up query, and a null MAX throws a
        // NullPointerException.
        return dbReadingQueries.lastInsertRowId().executeAsOne().MAX!!
    }

    // Notes Data
    fun insertNotes(notes: NotesDataModel): Long {
        dbNotesQueries.insertNote(
            parentId = notes.parentId,
            userId = notes.userId,
            readingId = notes.readingId,
            content = notes.content,
            userCreatedTimestamp = notes.userCreatedTimestamp,
            creationTimestamp = notes.creationTimestamp,
            lastUpdateTimestamp = notes.lastUpdateTimestamp
        )
        // The note id comes from a follow-up query, not from the insert. A null MAX throws a
        // NullPointerException.
        return dbNotesQueries.getRecentAddedNote().executeAsOne().MAX!!
    }

    // medication Data
    fun insertMedication(medicationDataModel: MedicationDataModel): Long {
        dbMedicationQueries.insertMedication(
            parentId = medicationDataModel.parentId,
            userId = medicationDataModel.userId,
            date = medicationDataModel.date,
            taken = medicationDataModel.taken,
            userCreatedTimestamp = medicationDataModel.userCreatedTimestamp,
            creationTimestamp = medicationDataModel.creationTimestamp,
            lastUpdateTimestamp = medicationDataModel.lastUpdateTimestamp
        )
        // The medication id comes from a follow-up query. A null MAX throws a
        // NullPointerException.
        return dbMedicationQueries.getRecentAddedMedication().executeAsOne().MAX!!
    }

    // lifestyle Data
    fun insertLifestyle(lifestyleDataModel: LifestyleDataModel): Long {
        dbLifestyleQueries.insertLifestyle(
            parentId = lifestyleDataModel.parentId,
            userId = lifestyleDataModel.userId,
            date = lifestyleDataModel.date,
            diet = lifestyleDataModel.diet,
            exercise = lifestyleDataModel.exercise,
            mood = lifestyleDataModel.mood,
            sleep = lifestyleDataModel.sleep,
            userCreatedTimestamp = lifestyleDataModel.userCreatedTimestamp,
            creationTimestamp = lifestyleDataModel.creationTimestamp,
            lastUpdateTimestamp = lifestyleDataModel.lastUpdateTimestamp
        )
        // The lifestyle id comes from a follow-up query. A null MAX throws a NullPointerException.
        return dbLifestyleQueries.getRecentLifestyle().executeAsOne().MAX!!
    }

    //GETTING DATA FROM TABLE
    // TimeLine Date
    fun getTimeLineData(fiUserId: Long): List<GetDataFromID> {
        return dbReadingQueries.getDataFromID(fiUserId).executeAsList()
    }

    // Reading Notes Based On UserId and ReadingId
    fun getReadingNotesBasedOnUser(fiUserId: Long, fiReadingID: Long): List<GetNotesFromReadingID> {
        // The query takes the reading id before the user id. Both are Long, so swapping them still
        // compiles and quietly matches other rows.
        return dbNotesQueries.getNotesFromReadingID(fiReadingID, fiUserId).executeAsList()
    }

    // inserting in the reminder table
    // inserting reminder
    fun insertReminder(reminderDataModel: ReminderDataModel): Long {
        // A null type, repeat type or repeat-end type is stored as null rather than failing.
        dbReminderQueries.insertReminder(
            reminderDataModel.userId,
            reminderDataModel.userCreatedTimestamp,
            reminderDataModel.creationTimestamp,
            reminderDataModel.lastUpdateTimestamp,
            reminderDataModel.type?.value,
            reminderDataModel.repeatType?.value,
            reminderDataModel.repeatEndType?.value,
            reminderDataModel.medicationKey,
            reminderDataModel.medicationName,
            reminderDataModel.medicationDose,
            reminderDataModel.medicationUnitKey,
            reminderDataModel.medicationUnitName
        )
        // The reminder id comes from a follow-up query. A null MAX throws a NullPointerException.
        return dbReminderQueries.getRecentReminder().executeAsOne().MAX!!

    }

    // get all the reminder details based on the userId
    fun getAllRemindersByUsers(fiUserId: Long): List<Reminder> {
        return dbReminderQueries.getAllRemindersByUsers(fiUserId).executeAsList()
    }

    // get reminder details based on userId and ReminderId
    fun getReminderByID(fiUserId: Long, fiReminderId: Long): Reminder? {
        // Reminder id first, then user id. A null result means no reminder with that id belongs to
        // this user.
        return dbReminderQueries.getByID(fiReminderId, fiUserId).executeAsOneOrNull()
    }

    // update the reminder based on the exposed Reminder object
    fun updateReminder(reminder: Reminder) {
        dbReminderQueries.update(reminder)
    }

    // delete reminder data based on reminderId and userId
    fun deleteReminder(fiUserId: Long, fiReminderId: Long) {
        // Same reminder-then-user bind order as getReminderByID.
        dbReminderQueries.deleteReminderByID(fiReminderId, fiUserId)
    }

    // delete the reminder based on the provided id
    fun deleteReminderByIDs(ids: List<Long>) {
        // Deletes every reminder whose id is in ids.
        dbReminderQueries.deleteByReminderUUIDs(ids)
    }

    // delete the Lifestyle data based on lifestyleId and userId
    fun deleteLifestyle(fiUserId: Long, fiLifestyleId: Long, fiMasterId: Long) {
        // Deletes the lifestyle row, then its master row. The master id is not looked up here, so
        // callers must pass it.
        dbLifestyleQueries.deleteLifestyleById(fiLifestyleId, fiUserId)
        removeFromMasterData(fiMasterId, fiUserId)
    }

    // delete the medication data based on medicationId and userId
    fun deleteMedication(fiUserId: Long, fiMedicationId: Long, fiMasterId: Long) {
        // Deletes the medication row, then its master row. The master id is not looked up here, so
        // callers must pass it.
        dbMedicationQueries.deleteMedicationById(fiMedicationId, fiUserId)
        removeFromMasterData(fiMasterId, fiUserId)
    }


    // update the master object data
    fun updateMasterData(foMasterData: MasterData) {
        dbMasterQueries.updateMasterData(foMasterData)
    }

    // updating the lifestyle object data
    fun updateLifestyleData(foLifestyle: Lifestyle) {
        dbLifestyleQueries.updateLifestyleData(foLifestyle)
    }

    // get the master data based on masterId(which is the primary key for the Master Table
    fun getMasterData(liMasterId: Long): MasterData {
        // Throws if no master row has this id.
        return dbMasterQueries.getMasterDataById(liMasterId).executeAsOne()
    }

    // get the lifestyle data by lifestyle ID
    fun getLifestyleByID(fiLifestyleId: Long): Lifestyle {
        // Throws if no lifestyle row has this id.
        return dbLifestyleQueries.getLifestyleByID(fiLifestyleId).executeAsOne()
    }

    // updating the note object data
    fun updateNotes(foNote: Note) {
        dbNotesQueries.updateNote(foNote)
    }

    // delete the note data based on noteId and userId
    // the reading data is sending because based on that note will gets deleted
    fun deleteNoteFromReading(
        fiUserId: Long,
        fiNoteId: Long,
        fiReadingID: Long,
        fiMasterId: Long
    ) {
        // Bind order is note, master, reading, user. All are Long, so a swapped argument still
        // compiles. The note's master row is removed separately afterwards.
        dbNotesQueries.deleteNoteFromReading(fiNoteId, fiMasterId, fiReadingID, fiUserId)
        removeFromMasterData(fiMasterId, fiUserId)
    }

    // delete the reading with or with out notes based on readingId
    fun deleteReadingWithNotes(
        fiUserId: Long,
        fiReadingID: Long,
        fiMasterId: Long,
        fiNoteId: Long,
        fiNoteMasterID: Long
    ) {
        // The reading is matched by reading id, master id and user id together. Its master row is
        // removed in a separate step right after.
        dbReadingQueries.deleteReadingFromTimeLine(fiReadingID, fiMasterId, fiUserId)
        removeFromMasterData(fiMasterId, fiUserId)
        // Zero or negative ids mean no note is attached, so only the reading and its master row
        // are removed. Both ids must be positive for the note branch to run.
        if (fiNoteId > 0 && fiNoteMasterID > 0) {
            // means user would have added the note data
            deleteNoteFromReading(fiUserId, fiNoteId, fiReadingID, fiNoteMasterID)
            removeFromMasterData(fiNoteMasterID, fiUserId)
        }
    }

    // remove the data in the master based on the masterId
    fun removeFromMasterData(fiMasterId: Long, fiUserId: Long) {
        dbMasterQueries.deleteFromMasterById(fiMasterId, fiUserId)
    }

    // Get daily Average Details
    fun getDailyAvgDataQuery(
        flFullDayFromDateTime: Long,
        flNextDayEndTime: Long,
        flFullDayEndTime: Long,
        userID: Long?
    ): List<GetFullDayAvgData> {
        // Bind order differs from the parameter order: start, full-day end, user, then start again
        // and next-day end. Example: with start 1000, full-day end 2000 and next-day end 3000, the
        // query receives 1000, 2000, user, 1000, 3000.
        return dbReadingQueries.getFullDayAvgData(
            flFullDayFromDateTime,
            flFullDayEndTime,
            userID,
            flFullDayFromDateTime,
            flNextDayEndTime
        ).executeAsList()
    }

    // Morning and Evening Avg Execution
    fun getMorEvgAvgDataQuery(
        flMorningFromDateTime: Long,
        flMorningToDateTime: Long,
        flEveningFromDateTime: Long,
        flEveningToDateTime: Long,
        flFullDayFromDateTime: Long,
        flNextDayEndTime: Long,
        flFullDayEndTime: Long,
        userID: Long?
    ): List<GetDailyMorEveAvgData> {
        // Bind order is the morning pair, the evening pair, the user, then the start and
        // next-day-end pair.
        return dbReadingQueries.getDailyMorEveAvgData(
            flMorningFromDateTime,
            flMorningToDateTime,
            flEveningFromDateTime,
            flEveningToDateTime,
            userID,
            flFullDayFromDateTime,
            flNextDayEndTime
        ).executeAsList()
    }

    // monthly Avg Execution
    fun getDailyMonthAvg(
        flFirstMonthDay: Long,
        flLastMonthDate: Long,
        userID: Long?
    ): List<GetDailyMonthlyAvg> {
        return dbReadingQueries.getDailyMonthlyAvg(
            flFirstMonthDay,
            flLastMonthDate,
            userID,
        ).executeAsList()
    }

    // avg range
    fun getAvgInRange(
        flFullDayFromDateTime: Long,
        flFullDayEndTime: Long,
        userID: Long?,
        flStartTime: Long,
        flEndTime: Long,
    ): List<GetAvgFromRange> {
        // The query takes the user id in two places, so the same value is bound twice.
        return dbReadingQueries.getAvgFromRange(
            flFullDayFromDateTime,
            flFullDayEndTime,
            userID,
            userID,
            flStartTime,
            flEndTime,
        ).executeAsList()
    }

    // INSERTING DATA INTO DEVICE TABLE
    fun insertDevice(device: Device) {
        dbDeviceQueries.insertDeviceData(
            userId = device.userId,
            dateLastConnected = device.dateLastConnected,
            deviceType = device.deviceType,
            deviceUuid = device.deviceUuid,
            firmwareVersion = device.firmwareVersion,
            pairingHash = device.pairingHash,
            recordUuid = device.deviceUuid,
            uploadedToAnalytics = device.uploadedToAnalytics,
            serialNumber = device.serialNumber,
            deviceName = device.deviceName,
            tagId = device.tagId,
            connectionStatus = device.connectionStatus,
            profileUserId = device.profileUserId,
        )
    }

    // fetch All the Data from the Device
    fun fetchAllDevice(userId: Long): List<Device> {
        return dbDeviceQueries.fetchAllDevices(userId).executeAsList()
    }

    // update the data in the Device Table
    fun updateDeviceInfo(device: Device) {
        // Returns the query's Unit result as is.
        return dbDeviceQueries.updateDeviceData(device)
    }

    // get DeviceData based on SerialNumber and FireWareNumber
    fun getDeviceByFirmwareAndSerialNumber(
        fsSerialNumber: String,
        fsFirmWareVersion: String,
        userId: Long
    ): List<Device> {
        return dbDeviceQueries.getDeviceBasedOnSerialNumberAndFirmWare(
            fsSerialNumber,
            fsFirmWareVersion,
            userId
        ).executeAsList()
    }

    // get LifeStyle Graph Data based on diff day
    fun getLifeStyleGraphWeeklyData(
        flFirstWeekDate: Long,
        flLastWeekDate: Long,
        userID: Long?
    ): List<GetLifestyleGraphData> {
        return dbLifestyleQueries.getLifestyleGraphData(
            flFirstWeekDate,
            flLastWeekDate,
            userID
        ).executeAsList()
    }


    // delete  Device based on the SerialNumber and FireWareNumber
    fun deleteBPMDevice(fsSerialNumber: String, fsFirmWareVersion: String, userId: Long) {
        dbDeviceQueries.deleteBPMDevice(fsSerialNumber, fsFirmWareVersion, userId)
    }

    // update the connection status based on connection type @fiStatus
    fun updateConnectionStatus(fiStatus: Long) {
        // Only the status is bound. No user or device key narrows the update here.
        dbDeviceQueries.updateConnectionStatusForDevice(fiStatus)
    }

    // get device data before connection
    fun getDeviceDataBeforeConnect(fsDeviceMacAddress: String, fiUserId: Long): List<Device> {
        // The MAC address is bound as the record-UUID parameter of the query.
        return dbDeviceQueries.getDeviceBasedOnRecordUUID(fsDeviceMacAddress, fiUserId)
            .executeAsList()
    }

    // update device connection status based on recordUUID
    fun updateConnectedStatus(fiStatus: Long, fsDeviceMacAddress: String) {
        dbDeviceQueries.checkAndUpdateTheConnectionStatusBasedOnMac(
            fiStatus,
            fsDeviceMacAddress
        )
    }

    // whether any deviced are in connected state
    fun findConnectedDeviceCount(fiUserId: Long): Long? {
        // Null when the query returns no row.
        return dbDeviceQueries.findConnectedDeviceCount(
            fiUserId
        ).executeAsOneOrNull()
    }

    // get count of all the added Devices
    fun getTotalCountOfAddedDevice(fiUserId: Long): Long? {
        // Null when the query returns no row.
        return dbDeviceQueries.getAddedDeviceCount(
            fiUserId
        ).executeAsOneOrNull()
    }

    // get SpecificDevice
    fun getSpecificDevicesList(firstDeviceType: Long, secondDeviceType: Long): List<Device> {
        return dbDeviceQueries.getSpecificDevicesList(firstDeviceType, secondDeviceType)
            .executeAsList()
    }

    // deleteing the Specific device data from Device table based
    // deviceType -> The select device type who's data need to be deleted
    fun deleteSpecificDevice(deviceType: Long) {
        dbDeviceQueries.deleteSpecificDevice(
            deviceType
        )
    }

    // get max tagId of connected same device as of now
    fun getMaxTagIdOfSameModelDeviceConnect(
        fiDeviceType: Long,
        fiUserId: Long
    ): GetMaxTagIdOfSameDeviceModel? {
        // Null when the query finds no row for this device type and user.
        return dbDeviceQueries.getMaxTagIdOfSameDeviceModel(fiDeviceType, fiUserId)
            .executeAsOneOrNull()
    }

    // getting the data related to the reading table based on userId
    // selects the data which is added recently
    fun getLatestHomeData(fiUserId: Long): List<GetTheLatestDateReadingData> {
        return dbReadingQueries.getTheLatestDateReadingData(fiUserId).executeAsList()
    }

    // getting the reading avg's in a single day that falls inside the single day range
    fun getReadingAvgsOfDayInRange(
        flFirstDate: Long,
        flLastDate: Long,
        fiUserId: Long
    ): List<GetReadingAvgsOfDayInRange> {
        return dbReadingQueries.getReadingAvgsOfDayInRange(flFirstDate, flLastDate, fiUserId)
            .executeAsList()
    }

    // getting the reading avg's in a single Month that falls inside the single day range
    fun getReadingAvgsOfMonthlyInRange(
        flFirstDate: Long,
        flLastDate: Long,
        fiUserId: Long
    ): List<GetReadingMonthlyAvgsInRange> {
        return dbReadingQueries.getReadingMonthlyAvgsInRange(flFirstDate, flLastDate, fiUserId)
            .executeAsList()
    }

    // getting the reading avg's in a range of months that falls inside the single day range
    fun getReadingMonthsAvgsInRange(
        flFirstDate: Long,
        flLastDate: Long,
        fiUserId: Long
    ): List<GetReadingMonthRangeAvgsInRange> {
        return dbReadingQueries.getReadingMonthRangeAvgsInRange(flFirstDate, flLastDate, fiUserId)
            .executeAsList()
    }

    // getting the reading avg's in a range of one day that falls inside the single day range
    fun getReadingDayAvgsInRange(
        flFirstDate: Long,
        flLastDate: Long,
        fiUserId: Long
    ): List<GetReadingDayHoursAvgsInRange> {
        return dbReadingQueries.getReadingDayHoursAvgsInRange(flFirstDate, flLastDate, fiUserId)
            .executeAsList()
    }

    // getting the reading avg's of a users in a selected range
    fun getReadingAvgInSelectedRange(
        flFirstDate: Long,
        flLastDate: Long,
        fiUserId: Long
    ): List<GetReadingAvgsInRange> {

        // Unlike the range queries above, the user id is bound first here, then the date range.
        return dbReadingQueries.getReadingAvgsInRange(
            fiUserId,
            flFirstDate,
            flLastDate
        ).executeAsList()
    }


    // getting the data for reading, notes, medication and lifestyle in the selected range for the share report
    fun getDataForShareReport(
        flFirstDate: Long,
        flLastDate: Long,
        fiUserId: Long
    ): List<GetAllDataBasedOnRange> {
        // User id first, then the date range, the same order as getReadingAvgInSelectedRange.
        return dbReadingQueries.getAllDataBasedOnRange(
            fiUserId,
            flFirstDate,
            flLastDate
        ).executeAsList()
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // SCHEDULED NOTIFICATION  -> this will be used to store the scheduled local notification reminder triggers

    // storing the scheduled Notification details in Schedule table
    fun insertScheduledNotifications(scheduledNotification: ScheduledNotificationDataModel) {
        // The reminder id is stored as text. That is why the reminder-based lookups and deletes
        // below take a String.
        return dbScheduledNotificationQueries.insert(
            scheduledNotification.reminderId.toString(),
            scheduledNotification.localNotificationId,
            scheduledNotification.triggerTimestamp
        )
    }

    // update the schedule notification details
    fun updateScheduleNotification(scheduledNotification: ScheduledNotification) {
        return dbScheduledNotificationQueries.update(
            scheduledNotification
        )
    }

    // get schedule notifications by ID(schedule Notification ID)
    fun getScheduleNotificationByID(id: String): ScheduledNotification? {
        // The String id is parsed to Long. A non-numeric id throws NumberFormatException before
        // any query runs.
        return dbScheduledNotificationQueries.getByID(id.toLong()).executeAsOneOrNull()
    }

    // get schedule notifications details  by ReminderID
    fun getScheduleNotificationByReminder(reminderID: String): List<ScheduledNotification> {
        // The String must match the text written at insert. Example: reminder 42 is stored and
        // looked up as "42".
        return dbScheduledNotificationQueries.getByReminder(reminderID).executeAsList()
    }

    // get all the exposed scheduled notifications details
    fun getScheduleNotificationAll(): List<ScheduledNotification> {
        return dbScheduledNotificationQueries.getAll().executeAsList()
    }

    // get scheduled notifications which are older than the given timestamp
    fun getScheduleNotificationOlderThan(fiCurrentTimeStamp: Long): List<GetNotificationOlderThan> {
        return dbScheduledNotificationQueries.getNotificationOlderThan(fiCurrentTimeStamp)
            .executeAsList()
    }

    // delete schedule notify details using scheduleNotification -> ID
    fun deleteScheduleNotificationByID(id: Long) {
        return dbScheduledNotificationQueries.deleteByID(id)
    }

    // delete the schedule notification details  based on reminderId
    fun deleteScheduleNotificationByReminder(reminderID: String) {
        return dbScheduledNotificationQueries.deleteByReminder(reminderID)
    }

    // delete list of schedule notification based on the send reminderUUIDs
    fun deleteScheduleNotificationByIDs(ids: List<Long>) {
        // Deletes every scheduled notification whose id is in ids.
        return dbScheduledNotificationQueries.deleteByUUIDs(ids)
    }

    // get single Reminder based on only reminderId
    fun getRemindersByOnlyID(id: Long): Reminder? {
        return dbReminderQueries.getReminderWIthOnlyID(id).executeAsOneOrNull()
    }

    // delete the schedule notification details which are older than the given timestamp
    fun deleteScheduleNotificationOlderThan(timestamp: Long) {
        return dbScheduledNotificationQueries.deleteOlderThan(timestamp)
    }

    // remove all the notification details from schedular
    fun deleteScheduleNotificationAll() {
        return dbScheduledNotificationQueries.deleteAll()
    }

    // get all the reminder details
    fun getAllReminders(): List<Reminder> {
        return dbReminderQueries.getAll().executeAsList()
    }

    // delete all the reminders
    fun deleteAllReminders() {
        return dbReminderQueries.deleteAll()
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // GETTING ALL THE REMINDER WITH TRIGER TIME STAP
    fun getAllReminderByTimeStamp(
        fiUserId: Long,
        currentTimestamp: Long
    ): List<GetAllReminderWithTrigerTimeStamp> {
        return dbReminderQueries.getAllReminderWithTrigerTimeStamp(
            fiUserId,
            currentTimestamp
        ).executeAsList()
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // INSERT THE EVENT/SCREEN VIEW DATA
    // event/ScreenName -> Basic Tracking
    fun insertScreenNameView(eventscreenview: EventScreenView) {
        dbEventScreenViewQueries.insert(eventscreenview)
    }

    // event/ScreenName -> Basic Tracking
    fun insertEventScreenName(userId: Long, screenName: String, date: String, uploadedToAnalytics: Long){
        // Inserts from separate values rather than from an EventScreenView object.
        dbEventScreenViewQueries.insertEventScreenData(userId, screenName, date, uploadedToAnalytics)
    }

    // INSERT THE EVENT/PATIENT/EXPORT -> Export data
    fun insertDataExport(eventdataexport: EventDataExport){
        dbEventDataExportQueries.insert(eventdataexport)
    }


    // INSERT THE EVENT/PATIENT/PEREPHERAL_SYNC -> Peripheral_Sync
    fun insertEventPeripheralSync(eventperipheralsync: EventPeripheralSync){
        dbEventPeripheralSyncQueries.insert(eventperipheralsync)
    }

    // INSERT THE EVENT REMINDER SAVE DATA
    fun insertEventReminderSave(eventremindersave: EventReminderSave){
        dbEventReminderSaveQueries.insert(eventremindersave)
    }

    // event/AppOpen -> App Open Event
    fun insertEventAppOpen(eventappopen: EventAppOpen){
        dbEventAppOpenQueries.insert(eventappopen)
    }

    // INSERT THE KAZ ANALYTICS DATA
    fun insertKazAnalytics(kazanalytics: KazAnalytics){
        dbKazAnalyticsQueries.insert(kazanalytics)
    }


    // INSERT THE FRIEND TABLE DATA
    fun insertFriend(friend: Friend){
        dbFriendQueries.insert(friend)
    }


    // INSERT THE PHOTO TABLE DATA
    fun insertPhotos(photo: Photos){
        dbPhotoQueries.insert(photo)
    }

    // INSERT THE REWARDS TABLE DATA
    fun insertRewards(rewards: Rewards){
        dbRewardQueries.insert(rewards)
    }

    // INSERT THE APP FEEDBACK TABLE DATA
    fun insertAppFeeback(appFeedback: AppFeedback){
        dbAppFeedbackQueries.insert(appFeedback)
    }

    // INSERT THE DebugWaveForm
    // This Table Holds Detailed info about the WaveForm captured in Debug mode
    fun insertDebugWaveForm(debugWaveForm: DebugWaveForm){
        dbDebugWaveFormQueries.insert(debugWaveForm)
    }


    // INSERT THE INTERMEDIATE READINGS
    fun insertIntermediateReading(intermediateReading: IntermediateReading){
        dbIntermediateReadingQueries.insert(intermediateReading)
    }


    // get Max and Min SYS and DIA
    fun getMinMAxSYSDIAValue(): GetTheMinMaxSysDIAValue{
        // Throws if the query returns no row or more than one.
        return dbReadingQueries.getTheMinMaxSysDIAValue().executeAsOne()
    }

    // delete all the user data
    fun deleteAllFromUser() {
        dbUserQueries.deleteAllUsers()
    }

    // delete all the app feedback data
    fun deleteAllAppFeedbackData(){
        dbAppFeedbackQueries.deleteAllData()
    }

    // delete all the debug wave form data
    fun deleteAllDebugWaveForm(){
        dbDebugWaveFormQueries.deleteAllData()
    }

    // delete all the device data
    fun deleteAllDeviceData(){
        dbDeviceQueries.deleteAllData()
    }

    // delete All Event App Open
    fun deleteAllEventAppOpen(){
        dbEventAppOpenQueries.deleteAllData()
    }

    // delete All Event Data Export
    fun deleteAllEventDataExport(){
        dbEventDataExportQueries.deleteAllData()
    }

    // delete All The Event Peripheral Sync data
    fun deleteAllEventPeripheralSyncData(){
        dbEventPeripheralSyncQueries.deleteAllData()
    }

    // delete All Event Reminder Save data
    fun deleteAllEventReminderSave(){
        dbEventReminderSaveQueries.deleteAllData()
    }

    // delete All Event Screen View data
    fun deleteAllEventScreenView(){
        dbEventScreenViewQueries.deleteAllData()
    }

    // delete All Friend data
    fun deleteAllFriendData(){
        dbFriendQueries.deleteAllData()
    }

    // delete All Intermediate Reading data
    fun deleteAllIntermediateReadingsData(){
        dbIntermediateReadingQueries.deleteAllData()
    }

    // delete All KazAnalytics Data
    fun deleteAllKazAnalyticsData(){
        dbKazAnalyticsQueries.deleteAllData()
    }

    // delete All Lifestyle Data
    fun deleteAllLifeStyleData(){
        dbLifestyleQueries.deleteAllData()
    }

    // delete All Master Data
    fun deleteAllMasterData(){
        dbMasterQueries.deleteAllData()
    }

    // delete All Medication Data
    fun deleteAllMedicationData(){
        dbMedicationQueries.deleteAllData()
    }

    // delete All Notes Data
    fun deleteAllNotesData(){
        dbNotesQueries.deleteAllData()
    }

    // delete All Photo Data
    fun deleteAllPhotoData(){
        dbPhotoQueries.deleteAllData()
    }

    // delete All Reading Data
    fun deleteAllReadingData(){
        dbReadingQueries.deleteAllData()
    }

    // delete All Scheduled Notification Data
    fun deleteAllScheduleNotifications(){
        dbScheduledNotificationQueries.deleteAll()
    }


    // delete All rewards data
    fun deleteAllRewardsData(){
        dbRewardQueries.deleteAllData()
    }


    // get the notifications scheduled between the two given timestamps
    fun getNotificationBetweenTimeRange(fiOldTimeStamp: Long, fiCurrentTimeStamp: Long): List<GetNotificationBetweenTwoTimes> {
        // The older timestamp is bound first, then the current one.
        return dbScheduledNotificationQueries.getNotificationBetweenTwoTimes(fiOldTimeStamp, fiCurrentTimeStamp).executeAsList()
    }


    // inserting language data
    fun insertLange(language: Language){
        dbLanguageQueries.insertLang(
            countryId = language.countryId,
            name = language.name ,
            langCode = language.langCode,
            hotlangCode = language.hotlangCode,
            visibiltiy = language.visibiltiy
        )
    }


    // inserting countries data
    fun insertCountry(country: Country){
        dbCountryQueries.insertCountry(
            name = country.name,
            visibiltiy = country.visibiltiy,
            regionId = country.regionId,
            deviceAvailable = country.deviceAvailable
        )
    }

    // get the language data based on the language id
    fun getLangById(id: Long): Language {
        // executeAsOne throws when no language has this id. getLanguageById runs the same query
        // but returns null instead.
        return dbLanguageQueries.getLangById(id).executeAsOne()
    }

    // get the language data based on the language id, or null if not found
    fun getLanguageById(id: Long): Language? {
        return dbLanguageQueries.getLangById(id).executeAsOneOrNull()
    }

    // getting all the visible language data
    fun getAllLang(): List<Language> {
        return dbLanguageQueries.getAllVisibleLang().executeAsList()
    }

    // get the lang data based on countryID
    fun getLangByCountryCode(id: Long): List<Language> {
        return dbLanguageQueries.getLangByCountryCode(id).executeAsList()
    }


    // getting all the country data
    fun getAllCountry(): List<Country> {
        return dbCountryQueries.getAllCountry().executeAsList()
    }

    // get the lang data based on langCode
    fun getLangByLangCode(fsLangCode: String): List<Language> {
        return dbLanguageQueries.getLangByLangCode(fsLangCode).executeAsList()
    }

    // get data from language Table based on partial matched condition -> Example: en-In will query of en and in
    fun getLangByPartialLangCode(fsLangCode: String, fsPartialLangCode: String): List<Language> {
        return dbLanguageQueries.getLangByPartialLangCode(fsLangCode, fsPartialLangCode).executeAsList()
    }

    // get the country based on country id's
    fun getCountryById(fsCountryId: Long): Country {
        // executeAsOne throws when no country has this id. getCountryByCountryId runs the same
        // query but returns null instead.
        return dbCountryQueries.getCountryById(fsCountryId).executeAsOne()
    }

    // get the country based on country id's
    fun getCountryByCountryId(fsCountryId: Long): Country? {
        return dbCountryQueries.getCountryById(fsCountryId).executeAsOneOrNull()
    }


    // delete all the country , language, region and color code data
    fun deleteAllCountryLangAndRegion(){
        // Each delete runs on its own, with no enclosing transaction. If one throws, the tables
        // emptied before it stay empty. Color codes are cleared here as well as country, language
        // and region.
        dbCountryQueries.deleteAll()
        dbLanguageQueries.deleteAll()
        dbRegionQueries.deleteAll()
        dbColorCodesQueries.deleteAllColorCodes()
    }

    // get the country based on country name
    fun getCountryByName(fsCountryName: String): Country? {
        return dbCountryQueries.getCountryByName(fsCountryName).executeAsOneOrNull()
    }


    // mark the country status when it is not available
    fun setCountryAsUnavailable(fsCountryId: Long){
        dbCountryQueries.updateCountryAsUnAvailable(fsCountryId)
    }


    // getting the count of all the stored countries
    fun getCountOfAllCountries(): Long? {
        // Null when the query returns no row.
        return dbCountryQueries.countAllCountry().executeAsOneOrNull()
    }

    // insert the region data
    fun insertRegion(region: Region){
        dbRegionQueries.insertRegion(
            region = region.region
        )
    }


    // delete all the region data
    fun deleteRegion(){
        // Clears every region row. No id is taken.
        dbRegionQueries.deleteAll()
    }

    // delete user based on the user ID
    fun deleteUser(flUserId: Long){
        dbUserQueries.deleteUsers(flUserId)
    }

    // inserting color codes and theire ranges
    fun insertColorCodes(colorCodes: ColorCodes){
        dbColorCodesQueries.insertColorCodes(
            stage = colorCodes.stage,
            hexColor = colorCodes.hexColor,
            regionId = colorCodes.regionId,
            minSYS = colorCodes.minSYS,
            maxSYS = colorCodes.maxSYS,
            minDIA = colorCodes.minDIA,
            maxDIA = colorCodes.maxDIA
        )
    }


    // delete all the color codes
    fun deleteAllColorCodes(){
        dbColorCodesQueries.deleteAllColorCodes()
    }

    // delete color code based on region Id
    fun deleteAllColorCode(regionId: Long){
        // Removes only the color-code rows for regionId. deleteAllColorCodes clears the whole
        // table.
        dbColorCodesQueries.deleteColorCode(
            regionId = regionId
        )
    }


    // fetching color code as for the reading
    fun getColorCodeAsPerReadingData(sysVal: Long, diaVal: Long, regionId: Long): GetHexColorFromSysAndDiaRange? {
        // The diastolic value is bound twice because the query uses it in two places. The result
        // is null when no color-code row for the region matches the values.
        return dbColorCodesQueries.getHexColorFromSysAndDiaRange(sysVal, diaVal, diaVal, regionId).executeAsOneOrNull()
    }


    /**
     * Returns every color-code row stored for the region.
     */
    fun getDataBasedOnRegionId(regionId: Long): List<ColorCodes>{
        return dbColorCodesQueries.getDataFromRegionId(regionId).executeAsList()
    }

    // getting the country to validate the device availability
    fun isCountryNotAvailable(countryId: Long): Country?{
       // A returned row means the query matched this country id. Null means it did not.
       return dbCountryQueries.isCountryNotAvailable(countryId).executeAsOneOrNull()
    }

    /**
     * The date is matched as a String, so it must use the same text format as the stored reading
     * dates.
     */
    fun getReadingDataBasedOnDate(date: String): List<Reading>{
        return dbReadingQueries.getReadingDataBasedOnDate(date).executeAsList()
    }

}
