/*
 * Builds the database object that hands out one query object per property and holds the script
 * that creates every table and index. The constructor takes a driver and passes it to the
 * transaction base class. It also passes it to each query object along with this instance, so all
 * of them work over the same driver. The nested Schema reports version 1 and creates the tables in
 * the order written, then the indexes over them. Its migrate step has an empty body. Two extension
 * members on the AppDatabase class reference expose the schema and a factory, so callers outside
 * the module never name the internal class.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.AppDatabase
import kotlin.reflect.KClass

/**
 * The driver is not kept as a property here; it is only handed to the base class and to each query
 * object.
 */
internal class AppDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AppDatabase {
  /**
   * Every property initializer runs eagerly, in declaration order, while the constructor runs.
   * Each one builds its query object from this instance and the shared driver, and the properties
   * below follow the same pattern.
   */
  public override val appFeedbackQueries: AppFeedbackQueriesImpl = AppFeedbackQueriesImpl(this,
      driver)

  public override val debugWaveFormQueries: DebugWaveFormQueriesImpl = DebugWaveFormQueriesImpl(this,
      driver)

  public override val intermediateReadingQueries: IntermediateReadingQueriesImpl =
      IntermediateReadingQueriesImpl(this, driver)

  public override val colorCodesQueries: ColorCodesQueriesImpl = ColorCodesQueriesImpl(this, driver)

  public override val countryQueries: CountryQueriesImpl = CountryQueriesImpl(this, driver)

  public override val deviceQueries: DeviceQueriesImpl = DeviceQueriesImpl(this, driver)

  public override val eventappopenQueries: EventappopenQueriesImpl = EventappopenQueriesImpl(this,
      driver)

  public override val eventdataexportQueries: EventdataexportQueriesImpl =
      EventdataexportQueriesImpl(this, driver)

  public override val eventperipheralsyncQueries: EventperipheralsyncQueriesImpl =
      EventperipheralsyncQueriesImpl(this, driver)

  public override val eventremindersaveQueries: EventremindersaveQueriesImpl =
      EventremindersaveQueriesImpl(this, driver)

  public override val eventscreenviewQueries: EventscreenviewQueriesImpl =
      EventscreenviewQueriesImpl(this, driver)

  public override val friendQueries: FriendQueriesImpl = FriendQueriesImpl(this, driver)

  public override val kazanalyticsQueries: KazanalyticsQueriesImpl = KazanalyticsQueriesImpl(this,
      driver)

  public override val languageQueries: LanguageQueriesImpl = LanguageQueriesImpl(this, driver)

  public override val lifestyleQueries: LifestyleQueriesImpl = LifestyleQueriesImpl(this, driver)

  public override val masterQueries: MasterQueriesImpl = MasterQueriesImpl(this, driver)

  public override val medicationQueries: MedicationQueriesImpl = MedicationQueriesImpl(this, driver)

  public override val noteQueries: NoteQueriesImpl = NoteQueriesImpl(this, driver)

  public override val photoQueries: PhotoQueriesImpl = PhotoQueriesImpl(this, driver)

  public override val readingQueries: ReadingQueriesImpl = ReadingQueriesImpl(this, driver)

  public override val regionQueries: RegionQueriesImpl = RegionQueriesImpl(this, driver)

  public override val reminderQueries: ReminderQueriesImpl = ReminderQueriesImpl(this, driver)

  public override val rewardQueries: RewardQueriesImpl = RewardQueriesImpl(this, driver)

  public override val scheduledNotificationQueries: ScheduledNotificationQueriesImpl =
      ScheduledNotificationQueriesImpl(this, driver)

  public override val userQueries: UserQueriesImpl = UserQueriesImpl(this, driver)

  /**
   * A singleton: create and migrate take the driver as an argument rather than holding one, so the
   * same object serves every database instance.
   */
  public object Schema : SqlDriver.Schema {
    // Fixed at 1; a driver that tracks versions compares this number with the one stored in the
    // database to choose between create and migrate.
    public override val version: Int
      get() = 1

    // Runs each statement once, in the order written. No CREATE TABLE uses IF NOT EXISTS, so this
    // must run on a database that has none of these tables, or the first existing name makes it
    // fail. A table may name a later table in a REFERENCES clause, because SQLite resolves foreign
    // key targets only when foreign key checks run.
    public override fun create(driver: SqlDriver): Unit {
      // The arguments are no statement identifier, so the driver does not cache the statement,
      // then the SQL with each line's margin stripped up to the '|', zero parameters and no
      // binder. User has no PRIMARY KEY, so id is an ordinary column that two rows may share.
      driver.execute(null,
          """
          |CREATE TABLE User (
          |	"birthday"	TEXT,
          |	"id"	INTEGER,
          |	"firstName"	TEXT,
          |	"frequencyPerDay"	INTEGER,
          |	"frequencyPerWeek"	INTEGER,
          |	"gender"	TEXT,
          |	"highDiastolicThreshold"	INTEGER,
          |	"highPulseThreshold"	INTEGER,
          |	"highSystolicThreshold"	INTEGER,
          |	"lastName"	TEXT,
          |	"profilePic"	blob,
          |	"targetDia"	INTEGER,
          |	"targetSys"	INTEGER,
          |	"emailMarketing" INTEGER DEFAULT 0,
          |	"targetWeight"	real,
          |	"weight"	real,
          |	"email"	TEXT,
          |	"password"	TEXT,
          |	"languageId" INTEGER,
          |	"countryId" INTEGER,
          |	"regionId" INTEGER
          |)
          """.trimMargin(), 0, null)
      // AUTOINCREMENT means SQLite never reuses an id: if rows 1 to 5 exist and row 5 is deleted,
      // the next insert gets 6, not 5.
      driver.execute(null,
          """
          |CREATE TABLE EventDataExport (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    userId INTEGER,
          |    date TEXT,
          |    uploadedToAnalytics INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE AppFeedback (
          |     id INTEGER PRIMARY KEY AUTOINCREMENT,
          |     userId INTEGER,
          |     date TEXT,
          |     uploadDate TEXT,
          |     feedbackText TEXT
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE EventAppOpen (
          |        id INTEGER PRIMARY KEY AUTOINCREMENT,
          |        userId INTEGER,
          |        duration INTEGER,
          |        date TEXT,
          |        uploadedToAnalytics INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE Device (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    userId INTEGER,
          |    dateLastConnected TEXT,
          |    deviceType INTEGER,
          |    deviceUuid TEXT ,
          |    firmwareVersion TEXT,
          |    pairingHash INTEGER,
          |    recordUuid TEXT,
          |    uploadedToAnalytics INTEGER,
          |    serialNumber TEXT,
          |    deviceName TEXT,
          |    tagId INTEGER,
          |    connectionStatus INTEGER,
          |    profileUserId INTEGER
          |)
          """.trimMargin(), 0, null)
      // Region, Country and ColorCodes use INTEGER PRIMARY KEY without AUTOINCREMENT. An insert
      // may supply its own id; otherwise SQLite picks one above the current largest. So after rows
      // 1 to 5 exist and row 5 is deleted, the next insert can get 5 again.
      driver.execute(null, """
          |CREATE TABLE Region (
          |	"id"	INTEGER PRIMARY KEY,
          |	"region"	TEXT
          |)
          """.trimMargin(), 0, null)
      // Reminder is created further down; the first two indexes built at the end cover this
      // table's reminderID and localNotificationId columns.
      driver.execute(null, """
          |CREATE TABLE ScheduledNotification (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    reminderID TEXT REFERENCES Reminder(id),
          |    localNotificationId TEXT,
          |    triggerTimestamp INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE EventReminderSave (
          |        id INTEGER PRIMARY KEY AUTOINCREMENT,
          |        userId INTEGER,
          |        date TEXT,
          |        uploadedToAnalytics INTEGER
          |)
          """.trimMargin(), 0, null)
      // The measured values here are TEXT columns. The four DEFAULT 0 columns read as 0 when an
      // insert leaves them out. Queries must name the analytics flag uploadToAnalytics, not
      // uploadedToAnalytics as in the event tables.
      driver.execute(null,
          """
          |CREATE TABLE Reading (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    parentId INTEGER REFERENCES MasterData(id),
          |    userId INTEGER,
          |    activity TEXT,
          |    date TEXT,
          |    diastolic TEXT,
          |    map TEXT,
          |    mood INTEGER,
          |    notes TEXT,
          |    pulse TEXT,
          |    dateMonthYearOnly TEXT,
          |    dateNoTime TEXT,
          |    hidden INTEGER,
          |    irregularPulse INTEGER DEFAULT 0,
          |    deviceUuid TEXT,
          |    recordUuid TEXT,
          |    timeNoDate TEXT,
          |    uploadToAnalytics INTEGER DEFAULT 0,
          |    manualReading INTEGER DEFAULT 0,
          |    systolic TEXT,
          |    weight TEXT,
          |    readingTakenSession INTEGER DEFAULT 0
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE Friend (
          |        id INTEGER PRIMARY KEY AUTOINCREMENT,
          |        userId INTEGER,
          |        active INTEGER,
          |        alertFrequency INTEGER,
          |        dailyReports INTEGER,
          |        email TEXT,
          |        name TEXT,
          |        weeklyReports INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE DebugWaveForm (
          |     id INTEGER PRIMARY KEY AUTOINCREMENT,
          |     finalDiastolic INTEGER,
          |     finalPulse INTEGER,
          |     finalSystolic INTEGER,
          |     date TEXT
          |)
          """.trimMargin(), 0, null)
      // Medication, Lifestyle and Note each carry a parentId pointing at MasterData. They also
      // repeat the three timestamp columns that MasterData has.
      driver.execute(null,
          """
          |CREATE TABLE Medication (
          |     id INTEGER PRIMARY KEY AUTOINCREMENT,
          |     parentId INTEGER REFERENCES MasterData(id),
          |     userId INTEGER,
          |     date TEXT,
          |     taken INTEGER,
          |     userCreatedTimestamp INTEGER,
          |     creationTimestamp INTEGER,
          |     lastUpdateTimestamp INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE Lifestyle (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    parentId INTEGER REFERENCES MasterData(id),
          |    userId INTEGER,
          |    date TEXT,
          |    diet INTEGER,
          |    exercise INTEGER,
          |    mood INTEGER,
          |    sleep INTEGER,
          |    userCreatedTimestamp INTEGER,
          |    creationTimestamp INTEGER,
          |    lastUpdateTimestamp INTEGER
          |)
          """.trimMargin(), 0, null)
      // debugWaveForm has no REFERENCES clause, so the schema itself does not tie these rows to
      // DebugWaveForm.
      driver.execute(null,
          """
          |CREATE TABLE IntermediateReading (
          |     id INTEGER PRIMARY KEY AUTOINCREMENT,
          |     diastolic INTEGER,
          |     indexNum INTEGER,
          |     systolic INTEGER,
          |     debugWaveForm INTEGER
          |)
          """.trimMargin(), 0, null)
      // Queries must name the visibiltiy column exactly as written, here and in Language; regionId
      // carries no REFERENCES clause.
      driver.execute(null,
          """
          |CREATE TABLE Country (
          |    id INTEGER PRIMARY KEY,
          |    name TEXT,
          |    regionId INTEGER,
          |    visibiltiy INTEGER,
          |    deviceAvailable INTEGER
          |)
          """.trimMargin(), 0, null)
      // Parent row for the parentId columns of Reading, Medication, Lifestyle and Note; type is
      // free TEXT with no constraint on its values.
      driver.execute(null,
          """
          |CREATE TABLE MasterData (
          | id INTEGER PRIMARY KEY AUTOINCREMENT,
          | type TEXT,
          | userId INTEGER,
          | userCreatedTimestamp INTEGER,
          | creationTimestamp INTEGER,
          | lastUpdateTimestamp INTEGER
          | )
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE EventScreenView (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    userId INTEGER,
          |    ScreenName TEXT,
          |    date TEXT,
          |    uploadedToAnalytics INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE Language (
          | id INTEGER PRIMARY KEY AUTOINCREMENT ,
          | countryId INTEGER REFERENCES Country(id),
          | name TEXT,
          | langCode TEXT,
          | hotlangCode TEXT,
          | visibiltiy INTEGER
          |)
          """.trimMargin(), 0, null)
      // Each row holds integer systolic and diastolic bounds for a RegionId; the schema does not
      // check that a Min value is below its Max or that rows do not overlap.
      driver.execute(null,
          """
          |CREATE TABLE ColorCodes (
          |    id INTEGER PRIMARY KEY,
          |    Stage TEXT,
          |    HexColor TEXT,
          |    RegionId INTEGER,
          |    MinSYS INTEGER,
          |    MaxSYS INTEGER,
          |    MinDIA INTEGER,
          |    MaxDIA INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE Photos (
          |        id INTEGER PRIMARY KEY AUTOINCREMENT,
          |        userId INTEGER,
          |        date TEXT,
          |        photo BLOB
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE Rewards (
          |     id INTEGER PRIMARY KEY AUTOINCREMENT,
          |     userId INTEGER,
          |     bpFruitDisplayed INTEGER,
          |     bpTargetAchieved INTEGER,
          |     nextBpTargetNotify INTEGER,
          |     nextNumReadingsNotify INTEGER,
          |     nextWeightTargetNotify INTEGER,
          |     numReadings INTEGER,
          |     weightFruitDisplayed INTEGER,
          |     weightTargetAchieved INTEGER
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE KazAnalytics (
          |        id INTEGER PRIMARY KEY AUTOINCREMENT,
          |        userId INTEGER,
          |        lastAnalyticsUploadDate TEXT,
          |        accessToken TEXT,
          |        pushToken TEXT
          |)
          """.trimMargin(), 0, null)
      driver.execute(null,
          """
          |CREATE TABLE EventPeripheralSync (
          |            id INTEGER PRIMARY KEY AUTOINCREMENT,
          |            userId INTEGER,
          |            duration INTEGER,
          |            date TEXT,
          |            serialNumber TEXT,
          |            uploadedToAnalytics INTEGER
          |)
          """.trimMargin(), 0, null)
      // A note may point at a MasterData parent and at a Reading at once; neither column is NOT
      // NULL, so either can be left empty.
      driver.execute(null,
          """
          |CREATE TABLE Note (
          | id INTEGER PRIMARY KEY AUTOINCREMENT,
          | parentId INTEGER REFERENCES MasterData(id),
          | readingId INTEGER REFERENCES Reading(id),
          | userId INTEGER,
          | content TEXT,
          | userCreatedTimestamp INTEGER,
          | creationTimestamp INTEGER,
          | lastUpdateTimestamp INTEGER
          |)
          """.trimMargin(), 0, null)
      // Medication details sit as TEXT columns on the reminder row itself rather than as a
      // reference to the Medication table.
      driver.execute(null,
          """
          |CREATE TABLE Reminder (
          |     id INTEGER PRIMARY KEY AUTOINCREMENT,
          |     userId INTEGER,
          |     userCreatedTimestamp INTEGER,
          |     creationTimestamp INTEGER,
          |     lastUpdateTimestamp INTEGER,
          |     type TEXT,
          |     repeatType TEXT,
          |     repeatEndType TEXT,
          |     medicationKey TEXT,
          |     medicationName TEXT,
          |     medicationDose TEXT,
          |     medicationUnitKey TEXT,
          |     medicationUnitName TEXT
          |)
          """.trimMargin(), 0, null)
      // Indexes come after all CREATE TABLE statements because CREATE INDEX fails if its table
      // does not exist yet.
      driver.execute(null,
          "CREATE INDEX scheduledNotification_reminderUUID ON ScheduledNotification(reminderID)", 0,
          null)
      driver.execute(null,
          "CREATE INDEX scheduledNotification_localNotificationId ON ScheduledNotification(localNotificationId)",
          0, null)
      // With both Note timestamps indexed, queries that filter or sort notes by either column can
      // use an index instead of scanning the table.
      driver.execute(null, "CREATE INDEX notes_lastUpdateTimestamp ON Note(lastUpdateTimestamp)", 0,
          null)
      driver.execute(null, "CREATE INDEX notes_userCreatedTimestamp ON Note(userCreatedTimestamp)",
          0, null)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}

/**
 * Lets callers write AppDatabase::class.schema and always returns the single Schema object.
 */
public val KClass<AppDatabase>.schema: SqlDriver.Schema
  get() = AppDatabaseImpl.Schema

/**
 * Each call builds a new AppDatabaseImpl with a new set of query objects; two instances made from
 * one driver share that driver but not their query objects.
 */
public fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase = AppDatabaseImpl(driver)
