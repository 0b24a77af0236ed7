/*
 * Loads a user's timeline entries, latest home readings and upcoming reminders, and deletes
 * timeline items, by calling suspend use-case methods. Loads run the use case under runBlocking
 * inside a Single, and the result is pushed into a PublishSubject that the screen observes.
 * Deletions call the use case under runBlocking directly, so the caller waits until they finish.
 * Each public operation sets progress to true first and back to false on success or failure, and
 * failures go to the error stream.
 */
package kaz.bpmandroid.ui.homeTimeline.viewmodel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.LatestMeasurementDataWithNotes
import kaz.bpmandroid.DataModel.TimeLine
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.homeTimeline.usecase.HomeTimeLineInfoUseCase
import kaz.bpmandroid.ui.reminder.usecase.AddReminderUseCase
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime

class HomeTimeLineViewModel @Inject constructor() : BaseViewModel() {

    val TAG = "HomeTimeLineViewModel"
    // : Initialization

    var loTimeLineRepo = TimeLineRepo(getLoDB())
    /**
     * Both repos share the getLoDB() database, and Kotlin initialises properties in declaration
     * order, so this repo has to come before the use case on the next line.
     */
    private val loReminderRepo = ReminderRepo(getLoDB())
    private val loReminderUseCase = AddReminderUseCase(loReminderRepo)

    /**
     * PublishSubjects replay nothing, so the screen must subscribe before calling subscribeFor...
     * or it misses the result.
     */
    val getTimeLineSubject = PublishSubject.create<ArrayList<TimeLine>>()
    val getHomeDataSubject = PublishSubject.create<ArrayList<LatestMeasurementDataWithNotes>>()
    val hasReminderSubject = PublishSubject.create<Boolean>()

    /**
     * The use case keeps the repo instance present at construction, so assigning a new value to
     * loTimeLineRepo later does not reach it.
     */
    private var loHomeTimeLineInfoUseCase = HomeTimeLineInfoUseCase(loTimeLineRepo)


    // : Get time line data
    fun subscribeForTimeLineData(fiUserID: Long) {
        progress.onNext(true)
        // On success, progress is cleared before the data is emitted, so observers see loading end
        // before the list arrives.
        getTimeLineData(fiUserID).ioToMain().subscribe(
            {
                progress.onNext(false)
                getTimeLineSubject.onNext(it)
            },
            {
                progress.onNext(false)
                error.onNext(it)
            }
        ).store(this)

    }

    // : Get home data
    fun subscribeForHomeData(fiUserID: Long) {
        progress.onNext(true)
        getLatestReadingData(fiUserID).ioToMain().subscribe(
            {
                progress.onNext(false)
                getHomeDataSubject.onNext(it)
            },
            {
                progress.onNext(false)
                error.onNext(it)
            }
        ).store(this)
    }

    // : Remove life style data
    fun removeLifestyleFromTimeLine(
        fiUserID: Long,
        fiLifestyleId: Long,
        fiMasterDataId: Long
    ) {
        progress.onNext(true)
        try {
            // runBlocking blocks the calling thread until the delete completes.
            runBlocking {
                loHomeTimeLineInfoUseCase.deleteLifestyleFromTimeline(
                    fiUserID,
                    fiLifestyleId,
                    fiMasterDataId
                )
                // Progress is cleared inside the block here, while the other remove methods clear
                // it after runBlocking returns. Both happen once the delete has finished, because
                // runBlocking returns only after its block completes.
                progress.onNext(false)
            }
        } catch (ex: Exception) {
            progress.onNext(false)
            error.onNext(ex)
        }
    }

    fun removeReadingData(
        fiUserID: Long,
        fiReadingId: Long,
        fiMasterDataId: Long,
        fiNotesId: Long,
        fiNoteMasterId: Long
    ) {
        progress.onNext(true)
        try {
            runBlocking {
                loHomeTimeLineInfoUseCase.removeReadingsWithNotes(
                    fiUserID,
                    fiReadingId,
                    fiMasterDataId,
                    fiNotesId,
                    fiNoteMasterId
                )
            }
            progress.onNext(false)
        } catch (ex: Exception) {
            progress.onNext(false)
            error.onNext(ex)
        }
    }

    fun removeMedicationData(
        fiUserID: Long,
        fiMedicationId: Long,
        fiMasterDataId: Long
    ) {
        progress.onNext(true)
        try {
            runBlocking {
                loHomeTimeLineInfoUseCase.deleteMedicationFromTimeLine(
                    fiUserID,
                    fiMedicationId,
                    fiMasterDataId
                )
            }
            progress.onNext(false)
        } catch (ex: Exception) {
            progress.onNext(false)
            error.onNext(ex)
        }
    }

    /**
     * Only the note is removed from the reading; the reading itself stays on the timeline.
     */
    fun removeNoteFromReading(fiUserId: Long, fiNoteId: Long, fiReadingID: Long, fiMasterId: Long) {
        progress.onNext(true)
        try {
            runBlocking {
                loHomeTimeLineInfoUseCase.removeNotesFromReading(
                    fiUserId,
                    fiNoteId,
                    fiReadingID,
                    fiMasterId
                )
            }
            progress.onNext(false)
        } catch (ex: Exception) {
            progress.onNext(false)
            error.onNext(ex)
        }
    }

    // : Get data from time line db
    fun getTimeLineData(fiUserID: Long): Single<ArrayList<TimeLine>> = Single.create<ArrayList<TimeLine>>(
        {
            // Exceptions from the suspend call propagate out of runBlocking and are caught here.
            // If the subscriber has already disposed, tryOnError drops the error instead of
            // sending it to the global Rx error handler.
            try {
                runBlocking {
                    it.onSuccess(
                        loHomeTimeLineInfoUseCase.getTimeLineData(fiUserID)
                    )
                }
            } catch (ex: java.lang.Exception) {
                it.tryOnError(ex)
            }
        }
    )

    // : Get home data from latest reading db
    fun getLatestReadingData(fiUserID: Long): Single<ArrayList<LatestMeasurementDataWithNotes>> =
        Single.create<ArrayList<LatestMeasurementDataWithNotes>>(
            {
                try {
                    runBlocking {
                        it.onSuccess(
                            loHomeTimeLineInfoUseCase.getLatestDateHomeReadingData(fiUserID)
                        )
                    }
                } catch (ex: java.lang.Exception) {
                    it.tryOnError(ex)
                }
            }
        )


    // : Get reminders relative to the current time
    private fun getReminders(fiUserID: Long):
            Single<ArrayList<GetAllReminderWithTrigerTimeStamp>> =
        Single.create<ArrayList<GetAllReminderWithTrigerTimeStamp>>(
            {
                try {
                    runBlocking {
                        // The time is read when the Single is subscribed, not when getReminders is
                        // called, so each subscription compares against a fresh current time.
                        val loCurrentTimeStamp = DateTime.now().millis
                        it.onSuccess(
                            loReminderUseCase.getAllRemindersBasedOnTimeLine(
                                fiUserID,
                                loCurrentTimeStamp
                            )
                        )
                    }
                } catch (ex: java.lang.Exception) {
                    it.tryOnError(ex)
                }
            }
        )

    fun checkIfHasReminder() {
        getReminders(AppPreferenceHelper.getUserID(App.applicationContext())).ioToMain().subscribe({
            // isNullOrEmpty treats a null list like an empty one, so the subject gets false for
            // either case and true for one or more reminders.
            hasReminderSubject.onNext(!(it.isNullOrEmpty()))
        }, {
            this@HomeTimeLineViewModel.error.onNext(it)
        }).store(this)
    }
}
