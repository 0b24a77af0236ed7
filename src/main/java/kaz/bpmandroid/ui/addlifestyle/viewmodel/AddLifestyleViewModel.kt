/*
 * Holds the fields of one lifestyle entry (diet, exercise, mood and sleep scores, date and ids) in
 * an AddLifestyleModel, and reads and writes that entry through AddLifestyleUseCase, which is
 * backed by TimeLineRepo. Loading wraps a lookup by lifestyleId in a Single and pushes the result
 * to getLifestyleSubject. Progress and error states go out on the subjects from BaseViewModel.
 * Saving either inserts a new master row and then a lifestyle row linked to it, or rewrites an
 * existing pair. lifestyleId and masterDataId must be set before loading or updating, and
 * currentDate supplies the record time.
 */
package kaz.bpmandroid.ui.addlifestyle.viewmodel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Date

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.LifestyleDataModel
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Lifestyle
import kaz.bpmandroid.db.MasterData
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.ui.addlifestyle.model.AddLifestyleModel
import kaz.bpmandroid.ui.addlifestyle.usecase.AddLifestyleUseCase
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.utils.Constants

import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime

class AddLifestyleViewModel @Inject constructor() : BaseViewModel() {

    private val TAG = "AddLifestyleViewModel"
    private var loTimeLineRepo: TimeLineRepo
    var loAddLifestyleUseCase: AddLifestyleUseCase
    private val moLifestyleModel = AddLifestyleModel()
    init {
        // The repo is built first because the use case is constructed from it; loDB comes from
        // BaseViewModel.
        loTimeLineRepo = TimeLineRepo(loDB)
        loAddLifestyleUseCase = AddLifestyleUseCase(loTimeLineRepo)
    }

    /**
     * Holding Subject for Get Data
     */
    val getLifestyleSubject = PublishSubject.create<Lifestyle>()

    private val now = Date()
    /**
     * Starts as the moment the view model was built and only changes through onDateChanged; its
     * millis are stored as the record time on insert and update.
     */
    var currentDate = now
    fun onDateChanged(date: Date) {
        this.currentDate = date
    }

    /**
     * This setter and the other score setters skip null, so assigning null keeps the previous
     * score instead of clearing it.
     */
    var diet: Int?
        get() = moLifestyleModel.lifestyleData.diet
        set(diet) {
            diet?.let { moLifestyleModel.lifestyleData.diet = it }
        }

    var exercise: Int?
        get() = moLifestyleModel.lifestyleData.execrcise
        set(exercise) {
            exercise?.let { moLifestyleModel.lifestyleData.execrcise = it }
        }


    var mood: Int?
        get() = moLifestyleModel.lifestyleData.mood
        set(mood) {
            mood?.let { moLifestyleModel.lifestyleData.mood = it }
        }

    var sleep: Int?
        get() = moLifestyleModel.lifestyleData.sleep
        set(sleep) {
            sleep?.let { moLifestyleModel.lifestyleData.sleep = it }
        }


    var date: String?
        get() = moLifestyleModel.lifestyleData.date
        set(date) {
            // Unlike the score setters, assigning null here throws a NullPointerException.
            moLifestyleModel.lifestyleData.date = date!!
        }

    var userSelectedDateTime: Long
        get() = moLifestyleModel.lifestyleData.userCreatedTimeStamp
        set(userCreatedTimeStamp) {
            moLifestyleModel.lifestyleData.userCreatedTimeStamp =
                userCreatedTimeStamp
        }

    var masterDataId: Long
        get() = moLifestyleModel.lifestyleData.masterDataId
        set(masterDataId) {
            moLifestyleModel.lifestyleData.masterDataId = masterDataId
        }

    var lifestyleId: Long
        get() = moLifestyleModel.lifestyleData.lifestyleId
        set(lifestyleId) {
            moLifestyleModel.lifestyleData.lifestyleId = lifestyleId
        }

    fun isValid(): Boolean {
        // True when at least one score differs from 0 and the date is not the empty string; with
        // all four scores at 0 it is false whatever the date.
        return (diet != 0 || exercise != 0 || mood != 0 || sleep != 0) &&
                this.date != ""
    }

    /**
     * Only an upper bound of 5 is checked, so 0 or negative scores pass; each of these checks
     * throws if its score is null.
     */
    fun isDietValid() = diet!! <= 5
    fun isSleepValid() = sleep!! <= 5
    fun isMoodValid() = mood!! <= 5
    fun isExerciseValid() = exercise!! <= 5

    fun subscribeLifestyleData() {
        // Progress is turned on before the load and turned off on both the success and the error
        // path.
        progress.onNext(true)
        getLifestyleDataDB().ioToMain()
            .subscribe(
                 {
                    getLifestyleSubject.onNext(it)
                    progress.onNext(false)
                },
                {
                    progress.onNext(false)
                    error.onNext(it)
                }).store(this)

    }

    /**
     * runBlocking holds the subscribing thread until the suspend lookup returns. A missing record
     * makes the !! throw, and the catch then sends that exception to the error callback.
     */
    fun getLifestyleDataDB(): Single<Lifestyle> = Single.create<Lifestyle> { emitter ->
        try {
            runBlocking {
                emitter.onSuccess(loAddLifestyleUseCase.getLifestyleByID(this@AddLifestyleViewModel.lifestyleId)!!)
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }


    suspend fun updateLifestyleData() {
            progress.onNext(true)
            // The stored master row is read first so that its id, type, user id and creation
            // timestamp carry over. The rebuilt row takes currentDate as the record time and the
            // current time as its last value.
            var masterData = loAddLifestyleUseCase.getMasterData(masterDataId)!!
            masterData = MasterData(
                masterData.id, masterData.type, masterData.userId,
                currentDate.time,
                masterData.creationTimestamp,
                DateTime.now().millis
            )

            //update master Data
            loAddLifestyleUseCase.updateMasterData(masterData)
            //update Lifestyle Data
            var lifeStyle = Lifestyle(
                lifestyleId,
                masterDataId,
                AppPreferenceHelper.getUserID(App.applicationContext()).toLong(),
                date,
                diet?.toLong(),
                exercise?.toLong(),
                mood?.toLong(),
                sleep?.toLong(),
                currentDate.time,
                userSelectedDateTime,
                DateTime.now().millis
            )

            // The master row is written before the lifestyle row, and progress is switched off
            // only after both writes return.
            loAddLifestyleUseCase.updateLifestyle(lifeStyle)
        progress.onNext(false)
    }

    /**
     * Progress is not signalled here. The master row must be inserted first, because the id it
     * returns becomes the foreign key of the lifestyle row.
     */
    suspend fun createAndInsertData() {
            /**
             * INSERT MASTER DATA
             */
            val masterDataModel = MasterDataModel(
                Constants.LIFESTYLE,
                AppPreferenceHelper.getUserID(App.applicationContext()).toLong(),
                currentDate.time,
                DateTime.now().millis,
                DateTime.now().millis
            )

            //insert table master data
            var dataId = loAddLifestyleUseCase.insertMasterData(masterDataModel)

            /**
             *  INSERT LIFESTYLE DATA
             */
            var loLifestyleModel = LifestyleDataModel(
                dataId,
                AppPreferenceHelper.getUserID(App.applicationContext()).toLong(),
                date,
                diet?.toLong(),
                exercise?.toLong(),
                mood?.toLong(),
                sleep?.toLong(),
                currentDate.time,
                DateTime.now().millis,
                DateTime.now().millis
            )

            //insert table LifeStyle
            loAddLifestyleUseCase.insertLifestyleData(loLifestyleModel)

    }

}
