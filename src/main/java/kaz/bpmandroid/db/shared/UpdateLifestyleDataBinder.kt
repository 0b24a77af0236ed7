/*
 * Copies every field of one Lifestyle into a SqlPreparedStatement at indexes 1 through 11, and the
 * update statement's placeholders must match this order.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import kaz.bpmandroid.db.Lifestyle

internal class UpdateLifestyleDataBinder(private val lifestyle: Lifestyle) : (SqlPreparedStatement) -> Unit {
    override fun invoke(execute: SqlPreparedStatement) {
        // Binding id first moves each later field one index past its slot in
        // InsertLifestyleBinder, so diet is 5 here but 4 there.
        execute.bindLong(1, lifestyle.id)
        execute.bindLong(2, lifestyle.parentId)
        execute.bindLong(3, lifestyle.userId)
        execute.bindString(4, lifestyle.date)
        execute.bindLong(5, lifestyle.diet)
        execute.bindLong(6, lifestyle.exercise)
        execute.bindLong(7, lifestyle.mood)
        execute.bindLong(8, lifestyle.sleep)
        execute.bindLong(9, lifestyle.userCreatedTimestamp)
        execute.bindLong(10, lifestyle.creationTimestamp)
        execute.bindLong(11, lifestyle.lastUpdateTimestamp)
    }
}
