package kaz.bpmandroid.ui.profile.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.profile.usecase.ProfileInfoUseCase
import kaz.bpmandroid.util.RetryMechanism
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
* This class is responsible for managing users profile
*/
class ProfileViewModel @Inject constructor() : BaseViewModel() {
    val TAG = "ProfileViewModel"
    /**
     * The repository and use case are built from getLoDB() when this view model is created, not
     * injected.
     */
    var loUserRepo = UserDBTableRepo(getLoDB())
    var loProfileUseCase = ProfileInfoUseCase(loUserRepo)

    /*
    * This method is responsible for getting user profile
    * @param fiUserId User ID to fetch profile details
    */
    suspend fun getUserProfile(fiUserId: Long): User? {
        // Runs on the IO dispatcher and suspends until the read finishes, so the caller receives
        // the user or null directly.
        return withContext(Dispatchers.IO) {
            loProfileUseCase.getSelectedUser(fiUserId)
        }
    }

    /*
    * This method responsible for creating new user in app
    * @param loUser This parameter represents user model class
    */
    suspend fun insertUser(loUser: User?) {
        // This call returns without waiting for the insert. The job belongs to viewModelScope and
        // is cancelled if the view model is cleared.
        viewModelScope.launch(context = Dispatchers.IO) {
            loProfileUseCase.insertUsers(loUser)
            Log.e(TAG, "User Added")
        }
    }

    /*
    * This method responsible for updating user profile
    * @param fsFirstName This parameter is strating user name
    * @param fsLastName This parameter is starting user surname
    * @param fsGender This parameter is stating user gender
    * @param fsBirthDay This parameter is representing birthday of user
    * @param fiUserID This parameter is representing user ID
    */
    fun updateUser(
        fsFirstName: String,
        fsLastName: String,
        fsGender: String,
        fsBirthDay: String,
        fiUserID: Long
    ) {
        // The caller cannot observe completion. Retries are limited to database-locked exceptions,
        // matching the read path.
        viewModelScope.launch(context = Dispatchers.IO) {
            RetryMechanism.retry(
                shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) }, operation = {
                    loProfileUseCase.updateUsers(
                        fsFirstName,
                        fsLastName,
                        fsGender,
                        fsBirthDay,
                        fiUserID
                    )
                }
            )
        }
    }
}
