/*
 * Declares the SQLDelight database: one query object per table, all of them Transacters, so their
 * calls can be grouped in a transaction. The companion builds the schema and new instances through
 * the generated schema and newInstance extensions on AppDatabase::class.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.shared.newInstance
import kaz.bpmandroid.db.shared.schema

interface AppDatabase : Transacter {
  val appFeedbackQueries: AppFeedbackQueries

  val colorCodesQueries: ColorCodesQueries

  val countryQueries: CountryQueries

  val debugWaveFormQueries: DebugWaveFormQueries

  val deviceQueries: DeviceQueries

  val eventappopenQueries: EventappopenQueries

  val eventdataexportQueries: EventdataexportQueries

  val eventperipheralsyncQueries: EventperipheralsyncQueries

  val eventremindersaveQueries: EventremindersaveQueries

  val eventscreenviewQueries: EventscreenviewQueries

  val friendQueries: FriendQueries

  val intermediateReadingQueries: IntermediateReadingQueries

  val kazanalyticsQueries: KazanalyticsQueries

  val languageQueries: LanguageQueries

  val lifestyleQueries: LifestyleQueries

  val masterQueries: MasterQueries

  val medicationQueries: MedicationQueries

  val noteQueries: NoteQueries

  val photoQueries: PhotoQueries

  val readingQueries: ReadingQueries

  val regionQueries: RegionQueries

  val reminderQueries: ReminderQueries

  val rewardQueries: RewardQueries

  val scheduledNotificationQueries: ScheduledNotificationQueries

  val userQueries: UserQueries

  companion object {
    /**
     * This is handed to AndroidSqliteDriver in DatabaseDriverFactory, which uses it to create or
     * upgrade the database file.
     */
    val Schema: SqlDriver.Schema
      get() = AppDatabase::class.schema

    /**
     * Lets callers write AppDatabase(driver) as if calling a constructor.
     */
    operator fun invoke(driver: SqlDriver): AppDatabase = AppDatabase::class.newInstance(driver)
  }
}
