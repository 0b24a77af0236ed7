package kaz.bpmandroid.ui.profile.usecase

import javax.inject.Inject
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.util.RetryMechanism

/*
* This class is responsible for managing users profile
*/
class ProfileInfoUseCase @Inject constructor(val repository: UserDBTableRepo) {

    /*
    * This method is responsible for getting user profile spesific
    * condition
    */
    suspend fun getSelectedUser(fiUserId: Long): User? {
        // The lookup is retried only for exceptions that isDatabaseLockedException accepts.
        // Callers must handle a null result when no user is returned.
        return RetryMechanism.retry(
            shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) },
            operation = {
                repository.getUserFromId(fiUserID = fiUserId)
            }
        )
    }

    /*
    * This method provide registering user to the database.
    */
    suspend fun insertUsers(foUser: User?) {
        // A null foUser throws.
        repository.insertUser(userData = foUser!!)
    }

    /*
    * This method provide updating user profile.
    */
    suspend fun updateUsers(
        fsFirstName: String?,
        fsLastName: String?,
        fsGender: String?,
        fsBirthDay: String?,
        fiUserID: Long
    ) {
        // A null field throws. Retry on a locked database is added by
        // ProfileViewModel.updateUser, not here.
        repository.updateUserProfile(
            fsFirstName = fsFirstName!!,
            fsLastName = fsLastName!!,
            fsGender = fsGender!!,
            fsBirthDay = fsBirthDay!!,
            fiUserID = fiUserID
        )
    }

    /*
* This method provide updating user country, language and region.
*/
    suspend fun updateCountryAndLang(
        fiCountryId: Long,
        fiLangId: Long,
        fiRegionId: Long,
        fiUserId: Long
    ) {
        repository.updateCountryAndLang(
            fiCountryId = fiCountryId,
            fiLangId = fiLangId,
            fiRegionId = fiRegionId,
            fiUserId = fiUserId
        )
    }
}
