/*
 * Declares reads, writes and deletes over scheduled-notification rows, and each read returns a
 * SQLDelight Query that runs only when executed. Every read comes in two overloads: one yields a
 * row type, and the other hands the four columns to a caller's mapper to build any non-null T.
 * Writes and deletes return nothing, so running several of them atomically needs
 * Transacter.transaction.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ScheduledNotificationQueries : Transacter {
    fun getAll(): Query<ScheduledNotification>

    fun <T : Any> getAll(mapper: (
      id: Long,
      reminderID: String?,
      localNotificationId: String?,
      triggerTimestamp: Long?
    ) -> T): Query<T>

    fun getByID(id: Long): Query<ScheduledNotification>

    fun <T : Any> getByID(id: Long, mapper: (
      id: Long,
      reminderID: String?,
      localNotificationId: String?,
      triggerTimestamp: Long?
    ) -> T): Query<T>

    fun getByReminder(reminderID: String?): Query<ScheduledNotification>

    fun <T : Any> getByReminder(reminderID: String?, mapper: (
      id: Long,
      reminderID: String?,
      localNotificationId: String?,
      triggerTimestamp: Long?
    ) -> T): Query<T>

    /**
     * Returns its own GetNotificationOlderThan type rather than ScheduledNotification, though the
     * mapper overload still receives the same four columns.
     */
    fun getNotificationOlderThan(triggerTimestamp: Long?): Query<GetNotificationOlderThan>

    fun <T : Any> getNotificationOlderThan(triggerTimestamp: Long?, mapper: (
      id: Long,
      reminderID: String?,
      localNotificationId: String?,
      triggerTimestamp: Long?
    ) -> T): Query<T>

    /**
     * The two nullable bounds share a name apart from the trailing underscore, so pass them in
     * declared order.
     */
    fun getNotificationBetweenTwoTimes(
      triggerTimestamp: Long?,
      triggerTimestamp_: Long?
    ): Query<GetNotificationBetweenTwoTimes>

    fun <T : Any> getNotificationBetweenTwoTimes(
      triggerTimestamp: Long?,
      triggerTimestamp_: Long?,
      mapper: (
        id: Long,
        reminderID: String?,
        localNotificationId: String?,
        triggerTimestamp: Long?
      ) -> T
    ): Query<T>

    /**
     * Takes no id, unlike update, which receives a whole row with its id.
     */
    fun insert(
      reminderID: String?,
      localNotificationId: String?,
      triggerTimestamp: Long?
    )

    fun update(notification: ScheduledNotification)

    fun deleteAll()

    fun deleteByID(id: Long)

    fun deleteByReminder(reminderID: String?)

    fun deleteOlderThan(triggerTimestamp: Long?)

    fun deleteByUUIDs(id: Collection<Long>)
}
