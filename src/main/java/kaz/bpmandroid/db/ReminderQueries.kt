/*
 * Declares the typed reads and writes for reminder rows. Each read is returned as a Query, and a
 * mapper builds the value for each result row. Every read comes in two forms: one takes a mapper
 * that receives the columns in the declared order, and the other returns a generated row type.
 * Because the interface extends Transacter, a caller can group several writes in one transaction,
 * such as deleteAll followed by inserts.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Reminder rows; userId is nullable in lookups and deletes, and a null matches rows whose userId
 * is NULL.
 */
interface ReminderQueries : Transacter {
  /**
   * The mapper's id is typed Long?, so any mapper given here must accept a null id.
   */
  fun <T : Any> getAll(mapper: (
      id: Long?,
      userId: Long?,
      userCreatedTimestamp: Long?,
      creationTimestamp: Long?,
      lastUpdateTimestamp: Long?,
      type: String?,
      repeatType: String?,
      repeatEndType: String?,
      medicationKey: String?,
      medicationName: String?,
      medicationDose: String?,
      medicationUnitKey: String?,
      medicationUnitName: String?
  ) -> T): Query<T>

  /**
   * Same rows as the mapper form, built as Reminder values.
   */
  fun getAll(): Query<Reminder>

  /**
   * Only reminders with a scheduled notification later than triggerTimestamp, one row each.
   */
  fun <T : Any> getAllReminderWithTrigerTimeStamp(userId: Long?, triggerTimestamp: Long?, mapper: (
      id: Long?,
      userId: Long?,
      userCreatedTimestamp: Long?,
      creationTimestamp: Long?,
      lastUpdateTimestamp: Long?,
      type: String?,
      repeatType: String?,
      repeatEndType: String?,
      triggerTimestamp: Long?
  ) -> T): Query<T>

  /**
   * Rows come back as GetAllReminderWithTrigerTimeStamp, whose last column is triggerTimestamp in
   * place of the medication columns.
   */
  fun getAllReminderWithTrigerTimeStamp(userId: Long?, triggerTimestamp: Long?): Query<GetAllReminderWithTrigerTimeStamp>

  fun <T : Any> getAllRemindersByUsers(userId: Long?, mapper: (
      id: Long?,
      userId: Long?,
      userCreatedTimestamp: Long?,
      creationTimestamp: Long?,
      lastUpdateTimestamp: Long?,
      type: String?,
      repeatType: String?,
      repeatEndType: String?,
      medicationKey: String?,
      medicationName: String?,
      medicationDose: String?,
      medicationUnitKey: String?,
      medicationUnitName: String?
  ) -> T): Query<T>

  fun getAllRemindersByUsers(userId: Long?): Query<Reminder>

  /**
   * The mapper receives only an id column, so this read yields ids rather than full reminders.
   */
  fun <T : Any> getRecentReminder(mapper: (id: Long?) -> T): Query<T>

  fun getRecentReminder(): Query<GetRecentReminder>

  /**
   * Matches on both id and userId, so a reminder stored under a different userId is not returned;
   * getReminderWIthOnlyID takes the id alone.
   */
  fun <T : Any> getByID(id: Long, userId: Long?, mapper: (
      id: Long?,
      userId: Long?,
      userCreatedTimestamp: Long?,
      creationTimestamp: Long?,
      lastUpdateTimestamp: Long?,
      type: String?,
      repeatType: String?,
      repeatEndType: String?,
      medicationKey: String?,
      medicationName: String?,
      medicationDose: String?,
      medicationUnitKey: String?,
      medicationUnitName: String?
  ) -> T): Query<T>

  fun getByID(id: Long, userId: Long?): Query<Reminder>

  fun <T : Any> getReminderWIthOnlyID(id: Long, mapper: (
      id: Long?,
      userId: Long?,
      userCreatedTimestamp: Long?,
      creationTimestamp: Long?,
      lastUpdateTimestamp: Long?,
      type: String?,
      repeatType: String?,
      repeatEndType: String?,
      medicationKey: String?,
      medicationName: String?,
      medicationDose: String?,
      medicationUnitKey: String?,
      medicationUnitName: String?
  ) -> T): Query<T>

  fun getReminderWIthOnlyID(id: Long): Query<Reminder>

  /**
   * There is no id argument; the database assigns it.
   */
  fun insertReminder(
    userId: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?,
    type: String?,
    repeatType: String?,
    repeatEndType: String?,
    medicationKey: String?,
    medicationName: String?,
    medicationDose: String?,
    medicationUnitKey: String?,
    medicationUnitName: String?
  )

  fun deleteReminderByID(id: Long, userId: Long?)

  /**
   * Takes a whole Reminder row, its id included.
   */
  fun update(Reminder: Reminder)

  /**
   * Takes a collection of ids of the same Long type as the id column.
   */
  fun deleteByReminderUUIDs(id: Collection<Long>)

  fun deleteAll()
}
