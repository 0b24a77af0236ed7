/*
 * Reads and writes the Reminder table through a SqlDriver. Each read is a SQLDelight Query that
 * maps cursor columns by position, either into a lambda the caller supplies or into a ready-made
 * row class. Every read comes in two forms: a generic one that takes a mapper, and a plain one
 * that passes a Reminder or projection constructor into it. Reads that filter on a nullable userId
 * go through private inner Query subclasses, which rebuild their SQL each time they execute. Each
 * write runs its statement and then notifies the listener lists of all six reads, so any observed
 * Query reruns after an insert, update or delete.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.db.GetRecentReminder
import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.db.ReminderQueries

/**
 * Takes notifyQueries and createArguments from TransacterImpl. The database field is used only to
 * reach its reminderQueries listener lists when a write notifies.
 */
internal class ReminderQueriesImpl(
    private val database: AppDatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ReminderQueries {
    /**
     * One listener list per read. A Query adds itself here once it gains a listener, and writes
     * iterate these lists to tell it the data changed. Copy-on-write lets that iteration run while
     * listeners are added or removed.
     */
    internal val getAll: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Passed to every GetAllReminderWithTrigerTimeStampQuery as the list it registers in.
     */
    internal val getAllReminderWithTrigerTimeStamp: MutableList<Query<*>> = copyOnWriteList()

    internal val getAllRemindersByUsers: MutableList<Query<*>> = copyOnWriteList()

    internal val getRecentReminder: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Shared by every GetByIDQuery, whatever its id and userId, so a write notifies all of them
     * together.
     */
    internal val getByID: MutableList<Query<*>> = copyOnWriteList()

    internal val getReminderWIthOnlyID: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Indices follow the table's column order under SELECT *. Columns 0 to 4 are read as Long and
     * 5 to 12 as String, so reordering the table's columns would shift every argument. The SQL
     * text is fixed, so a constant identifier is passed.
     */
    override fun <T : Any> getAll(mapper: (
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
    ) -> T): Query<T> = Query(413227027, getAll, driver, "reminder.sq", "getAll", """SELECT * FROM  Reminder""") { cursor ->
        mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)
        )
    }

    /**
     * Only id is asserted non-null; the other columns, such as the medication fields of a BPM
     * reminder, may be NULL.
     */
    override fun getAll(): Query<Reminder> = getAll { id, userId, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp, type, repeatType, repeatEndType, medicationKey, medicationName, medicationDose, medicationUnitKey, medicationUnitName ->
        Reminder(
            id!!,
            userId,
            userCreatedTimestamp,
            creationTimestamp,
            lastUpdateTimestamp,
            type,
            repeatType,
            repeatEndType,
            medicationKey,
            medicationName,
            medicationDose,
            medicationUnitKey,
            medicationUnitName
        )
    }

    /**
     * Cursor index 8 is s.triggerTimestamp from the joined table, not a Reminder column. That is
     * why this read has its own row class and no medication fields.
     */
    override fun <T : Any> getAllReminderWithTrigerTimeStamp(userId: Long?, triggerTimestamp: Long?, mapper: (
        id: Long?,
        userId: Long?,
        userCreatedTimestamp: Long?,
        creationTimestamp: Long?,
        lastUpdateTimestamp: Long?,
        type: String?,
        repeatType: String?,
        repeatEndType: String?,
        triggerTimestamp: Long?
    ) -> T): Query<T> = GetAllReminderWithTrigerTimeStampQuery(userId, triggerTimestamp) { cursor ->
        mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getLong(8)
        )
    }

    /**
     * The names userId_ and triggerTimestamp_ keep the lambda parameters from shadowing the
     * method's arguments. id!! throws NullPointerException if a row's id is NULL.
     */
    override fun getAllReminderWithTrigerTimeStamp(userId: Long?, triggerTimestamp: Long?): Query<GetAllReminderWithTrigerTimeStamp> = getAllReminderWithTrigerTimeStamp(userId, triggerTimestamp) { id, userId_, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp, type, repeatType, repeatEndType, triggerTimestamp_ ->
        GetAllReminderWithTrigerTimeStamp(
            id!!,
            userId_,
            userCreatedTimestamp,
            creationTimestamp,
            lastUpdateTimestamp,
            type,
            repeatType,
            repeatEndType,
            triggerTimestamp_
        )
    }

    /**
     * Uses the same 13-column mapping as getAll, but the rows come from
     * GetAllRemindersByUsersQuery, which filters by userId, including a null userId.
     */
    override fun <T : Any> getAllRemindersByUsers(userId: Long?, mapper: (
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
    ) -> T): Query<T> = GetAllRemindersByUsersQuery(userId) { cursor ->
        mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)
        )
    }

    override fun getAllRemindersByUsers(userId: Long?): Query<Reminder> = getAllRemindersByUsers(userId) { id, userId_, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp, type, repeatType, repeatEndType, medicationKey, medicationName, medicationDose, medicationUnitKey, medicationUnitName ->
        Reminder(
            id!!,
            userId_,
            userCreatedTimestamp,
            creationTimestamp,
            lastUpdateTimestamp,
            type,
            repeatType,
            repeatEndType,
            medicationKey,
            medicationName,
            medicationDose,
            medicationUnitKey,
            medicationUnitName
        )
    }

    /**
     * MAX(id) always yields exactly one row. On an empty table its value is NULL, so the mapper
     * then receives null.
     */
    override fun <T : Any> getRecentReminder(mapper: (id: Long?) -> T): Query<T> = Query(-1972771269, getRecentReminder, driver, "reminder.sq", "getRecentReminder", """SELECT MAX(id) FROM Reminder""") { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    /**
     * id is passed without !!, so GetRecentReminder holds null for an empty table. With ids 3, 7
     * and 12 it holds 12.
     */
    override fun getRecentReminder(): Query<GetRecentReminder> = getRecentReminder { id ->
        GetRecentReminder(
            id
        )
    }

    /**
     * Matches on both id and userId, so a row whose id matches but whose userId differs gives an
     * empty result.
     */
    override fun <T : Any> getByID(id: Long, userId: Long?, mapper: (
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
    ) -> T): Query<T> = GetByIDQuery(id, userId) { cursor ->
        mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)
        )
    }

    /**
     * id_ avoids shadowing the id argument. As in the other plain overloads, only id is asserted
     * non-null.
     */
    override fun getByID(id: Long, userId: Long?): Query<Reminder> = getByID(id, userId) { id_, userId_, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp, type, repeatType, repeatEndType, medicationKey, medicationName, medicationDose, medicationUnitKey, medicationUnitName ->
        Reminder(
            id_!!,
            userId_,
            userCreatedTimestamp,
            creationTimestamp,
            lastUpdateTimestamp,
            type,
            repeatType,
            repeatEndType,
            medicationKey,
            medicationName,
            medicationDose,
            medicationUnitKey,
            medicationUnitName
        )
    }

    /**
     * Filters on id alone, with no userId condition.
     */
    override fun <T : Any> getReminderWIthOnlyID(id: Long, mapper: (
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
    ) -> T): Query<T> = GetReminderWIthOnlyIDQuery(id) { cursor ->
        mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)
        )
    }

    override fun getReminderWIthOnlyID(id: Long): Query<Reminder> = getReminderWIthOnlyID(id) { id_, userId, userCreatedTimestamp, creationTimestamp, lastUpdateTimestamp, type, repeatType, repeatEndType, medicationKey, medicationName, medicationDose, medicationUnitKey, medicationUnitName ->
        Reminder(
            id_!!,
            userId,
            userCreatedTimestamp,
            creationTimestamp,
            lastUpdateTimestamp,
            type,
            repeatType,
            repeatEndType,
            medicationKey,
            medicationName,
            medicationDose,
            medicationUnitKey,
            medicationUnitName
        )
    }

    /**
     * id is left out of the column list, so the row gets whatever id the table assigns by default.
     * All twelve values are nullable and are bound as given.
     */
    override fun insertReminder(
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
    ) {
        // The second argument, 12, is the number of bound parameters and must match the
        // placeholders. Bind positions start at 1.
        driver.execute(-1099357197, """INSERT INTO Reminder(userId,userCreatedTimestamp,creationTimestamp,lastUpdateTimestamp,type,repeatType,repeatEndType,medicationKey,medicationName,medicationDose,medicationUnitKey,medicationUnitName) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)""", 12) {
            bindLong(1, userId)
            bindLong(2, userCreatedTimestamp)
            bindLong(3, creationTimestamp)
            bindLong(4, lastUpdateTimestamp)
            bindString(5, type)
            bindString(6, repeatType)
            bindString(7, repeatEndType)
            bindString(8, medicationKey)
            bindString(9, medicationName)
            bindString(10, medicationDose)
            bindString(11, medicationUnitKey)
            bindString(12, medicationUnitName)
        }
        // Inside a transaction, TransacterImpl records this identifier and defers notification
        // until the transaction ends, so repeated inserts notify each list once. Outside a
        // transaction, listeners are told at once.
        notifyQueries(-1099357197) {
            // All six lists are joined because an insert can change the result of any read,
            // including MAX(id).
            database.reminderQueries.getRecentReminder +
                database.reminderQueries.getAllRemindersByUsers +
                database.reminderQueries.getReminderWIthOnlyID +
                database.reminderQueries.getByID +
                database.reminderQueries.getAll +
                database.reminderQueries.getAllReminderWithTrigerTimeStamp
        }
    }

    override fun deleteReminderByID(id: Long, userId: Long?) {
        // SQL's = NULL is never true, so a null userId switches the operator to IS, which matches
        // rows whose userId is NULL. For example, userId 5 gives "userId = ?" while null gives
        // "userId IS ?". Because the text varies, the identifier is null and no statement is
        // cached under a key.
        driver.execute(null, """DELETE FROM Reminder WHERE id = ? AND userId ${if (userId == null) "IS" else "="} ?""", 2) {
            bindLong(1, id)
            // A null userId binds SQL NULL, which pairs with the IS chosen above.
            bindLong(2, userId)
        }
        // The notification uses a fixed identifier even though execute got null, so deferred
        // notifications inside a transaction are still grouped.
        notifyQueries(-957437385) {
            database.reminderQueries.getRecentReminder +
                database.reminderQueries.getAllRemindersByUsers +
                database.reminderQueries.getReminderWIthOnlyID +
                database.reminderQueries.getByID +
                database.reminderQueries.getAll +
                database.reminderQueries.getAllReminderWithTrigerTimeStamp
        }
    }

    /**
     * Writes all 13 columns, id included, so unlike insertReminder the caller chooses the id.
     * INSERT OR REPLACE deletes any row that conflicts on a unique constraint and writes this one
     * in its place.
     */
    override fun update(Reminder: Reminder) {
        // Positional VALUES relies on the table's column order matching the bind order below.
        driver.execute(823748209, """INSERT OR REPLACE INTO Reminder VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 13) {
            bindLong(1, Reminder.id)
            bindLong(2, Reminder.userId)
            bindLong(3, Reminder.userCreatedTimestamp)
            bindLong(4, Reminder.creationTimestamp)
            bindLong(5, Reminder.lastUpdateTimestamp)
            bindString(6, Reminder.type)
            bindString(7, Reminder.repeatType)
            bindString(8, Reminder.repeatEndType)
            bindString(9, Reminder.medicationKey)
            bindString(10, Reminder.medicationName)
            bindString(11, Reminder.medicationDose)
            bindString(12, Reminder.medicationUnitKey)
            bindString(13, Reminder.medicationUnitName)
        }
        notifyQueries(823748209) {
            database.reminderQueries.getRecentReminder +
                database.reminderQueries.getAllRemindersByUsers +
                database.reminderQueries.getReminderWIthOnlyID +
                database.reminderQueries.getByID +
                database.reminderQueries.getAll +
                database.reminderQueries.getAllReminderWithTrigerTimeStamp
        }
    }

    override fun deleteByReminderUUIDs(id: Collection<Long>) {
        // createArguments builds one placeholder per element. For example, three ids give
        // "(?,?,?)", so the SQL text depends on the collection's size.
        val idIndexes = createArguments(count = id.size)
        // The identifier is null because the text changes with the count. id.size is the number of
        // parameters bound.
        driver.execute(null, """DELETE FROM Reminder WHERE id IN $idIndexes""", id.size) {
            // Values are bound in the collection's iteration order. A duplicate id simply binds
            // the same value twice.
            id.forEachIndexed { index, id_ ->
                bindLong(index + 1, id_)
            }
        }
        notifyQueries(-1584201732) {
            database.reminderQueries.getRecentReminder +
                database.reminderQueries.getAllRemindersByUsers +
                database.reminderQueries.getReminderWIthOnlyID +
                database.reminderQueries.getByID +
                database.reminderQueries.getAll +
                database.reminderQueries.getAllReminderWithTrigerTimeStamp
        }
    }

    override fun deleteAll() {
        // There is no WHERE clause and no parameter, so every reminder row is removed.
        driver.execute(430319950, """DELETE FROM Reminder""", 0)
        notifyQueries(430319950) {
            database.reminderQueries.getRecentReminder +
                database.reminderQueries.getAllRemindersByUsers +
                database.reminderQueries.getReminderWIthOnlyID +
                database.reminderQueries.getByID +
                database.reminderQueries.getAll +
                database.reminderQueries.getAllReminderWithTrigerTimeStamp
        }
    }

    /**
     * Stores its arguments and rebuilds the SQL on each execute, so the userId operator follows
     * the stored value. It registers in the getAllReminderWithTrigerTimeStamp list.
     */
    private inner class GetAllReminderWithTrigerTimeStampQuery<out T : Any>(
        val userId: Long?,
        val triggerTimestamp: Long?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(getAllReminderWithTrigerTimeStamp, mapper) {
        /**
         * The LEFT JOIN keeps reminders with no notification, but their s.triggerTimestamp is NULL
         * and fails the > test, so only reminders with a notification later than triggerTimestamp
         * remain. GROUP BY r.id collapses these to one row per reminder, and SQLite takes that
         * row's triggerTimestamp from one of the grouped rows. For example, notifications at 100,
         * 200 and 300 with a bound value of 150 give one row with 200 or 300.
         */
        override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT r.id, r.userId, r.userCreatedTimestamp, r.creationTimestamp, r.lastUpdateTimestamp, r.type, r.repeatType, r.repeatEndType, s.triggerTimestamp
    |FROM Reminder r
    |LEFT JOIN ScheduledNotification s ON s.reminderID =  r.id WHERE userId ${if (userId == null) "IS" else "="} ? AND s.triggerTimestamp > ?
    |GROUP BY r.id
    """.trimMargin(), 2) {
            bindLong(1, userId)
            // A null triggerTimestamp makes "> ?" never true, so the query returns no rows.
            bindLong(2, triggerTimestamp)
        }

        /**
         * The label joins the .sq file name and the query name.
         */
        override fun toString(): String = "reminder.sq:getAllReminderWithTrigerTimeStamp"
    }

    /**
     * Same pattern as the class above, with userId as the only stored argument.
     */
    private inner class GetAllRemindersByUsersQuery<out T : Any>(
        val userId: Long?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(getAllRemindersByUsers, mapper) {
        /**
         * SELECT * here relies on the same column order as the mapping indices 0 to 12.
         */
        override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Reminder  WHERE userId ${if (userId == null) "IS" else "="} ?""", 1) {
            bindLong(1, userId)
        }

        override fun toString(): String = "reminder.sq:getAllRemindersByUsers"
    }

    /**
     * id is non-null, so only userId needs the IS or = switch.
     */
    private inner class GetByIDQuery<out T : Any>(
        val id: Long,
        val userId: Long?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(getByID, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Reminder WHERE id = ? AND userId ${if (userId == null) "IS" else "="} ?""", 2) {
            bindLong(1, id)
            bindLong(2, userId)
        }

        override fun toString(): String = "reminder.sq:getByID"
    }

    private inner class GetReminderWIthOnlyIDQuery<out T : Any>(
        val id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(getReminderWIthOnlyID, mapper) {
        /**
         * The SQL text is fixed, so unlike the other inner queries this one passes an identifier,
         * letting the driver reuse the prepared statement.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-512433299, """SELECT * FROM Reminder WHERE id = ?""", 1) {
            bindLong(1, id)
        }

        /**
         * Follows the same file:label form as the other inner queries.
         */
        override fun toString(): String = "reminder.sq:getReminderWIthOnlyID"
    }
}
