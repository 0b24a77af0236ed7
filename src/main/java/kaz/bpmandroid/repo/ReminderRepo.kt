/*
 * Gives reminder rows a suspend interface: each method forwards its arguments to one Database call
 * and returns that call's result. The methods that return lists cast the database's List to
 * ArrayList instead of copying it.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.ReminderDataModel
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.db.Reminder

class ReminderRepo(
    databaseDriverFactory: DatabaseDriverFactory,
){
    private val database = Database(databaseDriverFactory)

    suspend fun insertReminders(
       reminderDataModel: ReminderDataModel,
    ):Long{
       return database.insertReminder(
            reminderDataModel
        )
    }

    suspend fun getAllRemindersByUsers(
        fiUserId: Long,
    ):ArrayList<Reminder>{
        return database.getAllRemindersByUsers(fiUserId) as ArrayList<Reminder>
    }

    suspend fun getAllRemindersByTriggerTimeStamp(
        fiUserId: Long,
        currentTimestamp: Long,
    ): ArrayList<GetAllReminderWithTrigerTimeStamp> {
        return database.getAllReminderByTimeStamp(
            fiUserId,
            currentTimestamp
        ) as ArrayList<GetAllReminderWithTrigerTimeStamp>
    }

    suspend fun updateReminder(foReminder:Reminder){
       return database.updateReminder(
            foReminder
        )
    }

    /**
     * The database call receives the user id first, the reverse of this method's own parameter
     * order.
     */
    suspend fun getReminderById(fiReminderID:Long,fiUserId:Long):Reminder?{
        return database.getReminderByID(fiUserId, fiReminderID)
    }

    /**
     * As with getReminderById, the user id goes first to the database even though the reminder id
     * comes first here.
     */
    suspend fun deleteReminderById(fiReminderID:Long,fiUserId: Long){
        database.deleteReminder(fiUserId,fiReminderID)
    }

    suspend fun deleteReminderByIDs(ids:List<Long>){
        database.deleteReminderByIDs(ids)
    }

    /**
     * Unlike the methods above, this takes no user id.
     */
    suspend fun getAll(): ArrayList<Reminder> {
        return database.getAllReminders() as ArrayList<Reminder>
    }

    /**
     * Looks up by reminder id alone, without the user id that getReminderById also passes.
     */
    suspend fun getReminderByIdOnly(id:Long): Reminder? {
        return database.getRemindersByOnlyID(id)
    }

    suspend fun deleteAllReminders(){
        database.deleteAllReminders()
    }



}
