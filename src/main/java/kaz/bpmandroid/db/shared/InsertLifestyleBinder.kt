/*
 * Binds ten nullable values to a SqlPreparedStatement at 1-based indexes 1 through 10, in the
 * order the constructor takes them, so the insert statement's placeholders must follow that same
 * order. The class is itself a (SqlPreparedStatement) -> Unit, so callers pass an instance
 * wherever a binder function is expected.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertLifestyleBinder(
    private val parentId: Long?,
    private val userId: Long?,
    private val date: String?,
    private val diet: Long?,
    private val exercise: Long?,
    private val mood: Long?,
    private val sleep: Long?,
    private val userCreatedTimestamp: Long?,
    private val creationTimestamp: Long?,
    private val lastUpdateTimestamp: Long?,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, parentId)
        execute.bindLong(2, userId)
        // Date is the only text column, hence bindString, while every other value goes through
        // bindLong.
        execute.bindString(3, date)
        execute.bindLong(4, diet)
        execute.bindLong(5, exercise)
        execute.bindLong(6, mood)
        execute.bindLong(7, sleep)
        execute.bindLong(8, userCreatedTimestamp)
        execute.bindLong(9, creationTimestamp)
        execute.bindLong(10, lastUpdateTimestamp)
    }
}
