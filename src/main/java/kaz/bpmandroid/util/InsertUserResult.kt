/*
 * Reads user rows from a cursor into User objects and stores each row's id as the current user
 * preference. Language, country and region ids come from stored preferences, not from the cursor.
 * Only after the whole cursor is read is each user inserted through a UserDBTableRepo built on
 * loDB, retrying when the database is locked. Because reading finishes before any insert, a
 * failing column read stops the import before any user is written.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.UserDBTableRepo

/**
 * Inserts user result from the cursor into the database.
 *
 * @param result The cursor containing user result.
 */
suspend fun DatabaseOperationHandler.insertUserResult(result: Cursor) {
    val userList = ArrayList<User>()
    result.moveToFirst()
    Log.e(TAG, "insertUser")
    while (!result.isAfterLast) {
        // The id is read once because it is both passed into User and saved as the user id
        // preference.
        val id= result.getLong(result.getColumnIndex("id"))
        userList.add(
            User(
                result.getString(result.getColumnIndex("birthday")),
                id,
                result.getString(result.getColumnIndex("firstName")),
                result.getLong(result.getColumnIndex("frequencyPerDay")),
                result.getLong(result.getColumnIndex("frequencyPerWeek")),
                result.getString(result.getColumnIndex("gender")),
                result.getLong(result.getColumnIndex("highDiastolicThreshold")),
                result.getLong(
                    result.getColumnIndex("highPulseThreshold")),
                result.getLong(
                    result.getColumnIndex("highSystolicThreshold")),
                result.getString(result.getColumnIndex("lastName")),
                result.getBlob(result.getColumnIndex("profilePic")),
                result.getLong(result.getColumnIndex("targetDia")),
                result.getLong(result.getColumnIndex("targetSys")),
                    1,
                    null,
                result.getDouble(result.getColumnIndex("weight")),
                    result.getString(result.getColumnIndex("email")),
                null,
                    AppPreferenceHelper.getLongPreference(moContext, AppPreferenceHelper.SELECTED_LANG_ID),
                    AppPreferenceHelper.getLongPreference(moContext, AppPreferenceHelper.SELECTED_COUNTRY_ID),
                    AppPreferenceHelper.getLongPreference(moContext, AppPreferenceHelper.SELECTED_REG_ID)
            )
        )
       // Each row overwrites the stored user id, so after the loop it holds the id of the last
       // row.
       AppPreferenceHelper.setUserIdPref(App.applicationContext(), id)
        result.moveToNext()
    }
    val loUserRepo = UserDBTableRepo(loDB)
    Log.e(TAG, "insertUser1")
    for (user in userList) {
        Log.e(TAG, "Username: ${user.firstName}")
        // The retry condition accepts only exceptions that
        // RetryMechanism.isDatabaseLockedException recognises.
        RetryMechanism.retry(shouldRetry = { e: Exception -> RetryMechanism.isDatabaseLockedException(e) }) {
            loUserRepo.insertUser(user)
        }
    }
}
