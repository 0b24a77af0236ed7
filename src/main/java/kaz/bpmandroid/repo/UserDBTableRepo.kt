/*
 * Gives callers suspend functions for user-table work, each forwarding its arguments unchanged to
 * one Database call on an instance built from the factory.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.User

class UserDBTableRepo(databaseDriverFactory: DatabaseDriverFactory){
    private val database = Database(databaseDriverFactory)

    suspend fun insertUser(userData: User) {  database.insertUsers(userData)  }

    suspend fun getAllUsers(): List<User> {  return database.getAllUsers() }

    suspend fun getUserFromId(fiUserID: Long): User? {  return database.getUserFromId(fiUserID) }

    suspend fun updateUserProfile(fsFirstName:String, fsLastName:String,fsGender:String, fsBirthDay:String, fiUserID:Long) {    database.updateUserProfile(fsFirstName, fsLastName, fsGender, fsBirthDay, fiUserID) }

    /**
     * Country, language and region ids are updated together for the given user.
     */
    suspend fun updateCountryAndLang(fiCountryId:Long, fiLangId:Long, fiRegionId:Long, fiUserId:Long) {    database.updateCountryAndLang(fiCountryId, fiLangId, fiRegionId, fiUserId) }

    /**
     * Takes no user id, unlike deleteUser below, which passes one.
     */
    suspend fun deleteAllDataFromUser() {    database.deleteAllFromUser() }

    suspend fun deleteUser(flUserId:Long) {   database.deleteUser(flUserId)    }
}
