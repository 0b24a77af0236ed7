/*
 * Holds the values of a manual reading form and saves them to the database. Form values live in an
 * AddReadingsModel and note text lives in an AddNotesModel. Each setter writes straight into the
 * model and pushes the current isSaveEnabled value through saveEnabledPublisher.
 * createAndInsertData then writes a master record, then a reading linked to that master id, and,
 * when note text exists, a second master record and a note linked to the new reading id. All
 * database writes go through ReadingUseCase on the same TimeLineRepo and run on Dispatchers.IO.
 */
package kaz.bpmandroid.ui.addreading.viewmodel

import android.util.Log

import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Date

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.ui.addnotes.model.AddNotesModel
import kaz.bpmandroid.ui.addreading.model.AddReadingsModel
import kaz.bpmandroid.ui.addreading.model.ManualReadingData
import kaz.bpmandroid.ui.addreading.usecase.ReadingUseCase
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.utils.Constants
import kaz.bpmandroid.utils.DateTimeKtx

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class ReadingViewModel @Inject constructor() : BaseViewModel() {
    val TAG = "ReadingViewModel"
    /**
     * Built once, when the view model is constructed, from getLoDB(); the use case below wraps
     * this same repo instance.
     */
    var loTimeLineRepo = TimeLineRepo(getLoDB())
    var loReadingUseCase = ReadingUseCase(loTimeLineRepo)

    private val model: AddReadingsModel = AddReadingsModel()
    private var old: ManualReadingData? = null
    /**
     * Recomputed on every read from the current data, so it always reflects the latest setter
     * call.
     */
    val isSaveEnabled: Boolean
        get() = model.manualReadingData.isValid()

    fun isSYSValid(): Boolean {
        return model.manualReadingData.isSYSValid()
    }

    fun isDIAValid(): Boolean {
        return model.manualReadingData.isDIAValid()
    }

    fun isPulseValid(): Boolean {
        return model.manualReadingData.isPulseValid()
    }

    // Without a previous snapshot, any non-empty entry counts as a change
    val isChanged: Boolean
        get() {
            // With a snapshot, only equality with the current data decides. With no snapshot and
            // empty data, the condition is true but old != null is false, so the result is false.
            return if (old != null || model.manualReadingData.isEmpty()) {
                old != null && old != model.manualReadingData
            } else {
                true
            }
        }

    var parentId: Int?
        get() = model.manualReadingData.parentId
        set(parentId) {
            // The !! throws NullPointerException when null is assigned, so callers must pass a
            // non-null value; the same holds for the setters below.
            model.manualReadingData.parentId = parentId!!
            saveEnabledPublisher.onNext(isSaveEnabled)
        }

    var diastolic: String?
        get() = model.manualReadingData.diastolic
        set(diastolic) {
            model.manualReadingData.diastolic = diastolic!!
            // Emits overall save state. Subscribers see isSaveEnabled after every setter.
            saveEnabledPublisher.onNext(isSaveEnabled)
        }

    var systolic: String?
        get() = model.manualReadingData.systolic
        set(systolic) {
            model.manualReadingData.systolic = systolic!!
            saveEnabledPublisher.onNext(isSaveEnabled)
        }

    var pulse: String?
        get() = model.manualReadingData.pulse
        set(pulse) {
            model.manualReadingData.pulse = pulse!!
            saveEnabledPublisher.onNext(isSaveEnabled)
        }

    var date: String?
        get() = model.manualReadingData.date
        set(date) {
            model.manualReadingData.date = date!!
            saveEnabledPublisher.onNext(isSaveEnabled)
        }

    /**
     * A PublishSubject does not replay earlier values, so a subscriber only gets states emitted
     * after it subscribes.
     */
    val saveEnabledPublisher: PublishSubject<Boolean> = PublishSubject.create()


    private val now = Date()

    /**
     * Defaults to the time this view model was created, until onDateChanged replaces it.
     */
    var currentDate: Date = now

    val notesContent: String?
        get() = moNotesModel.notesData.content

    /**
     * A null argument is ignored and emits nothing.
     */
    fun setNotesContent(notesContent: String?) {
        if (notesContent != null) {
            moNotesModel.notesData.content = notesContent
            saveEnabledPublisher.onNext(isSaveEnabled)
        }
    }


    var readingID: Long?
        get() = moNotesModel.notesData.readingId
        set(readingID) {
            // A null id is ignored, so any earlier id stays in the notes model.
            if (readingID != null) {
                moNotesModel.notesData.readingId = readingID
            }
        }

    private val moNotesModel: AddNotesModel = AddNotesModel()
    /**
     * isSaveEnabled does not read currentDate, so this emission repeats the current save state.
     */
    fun onDateChanged(date: Date) {
        currentDate = date
        saveEnabledPublisher.onNext(isSaveEnabled)
    }

    suspend fun insertMasterData(masterData: MasterDataModel): Long? {
        // The database insert runs on the IO dispatcher, and its id, or null, is returned to the
        // caller's context.
        return withContext(Dispatchers.IO) {
            Log.e(TAG, "Reading Master Added")
            return@withContext loReadingUseCase.insertMasterData(masterData)
        }
    }

    suspend fun insertReadingData(reading: ReadingDataModel): Long? {
        return withContext(Dispatchers.IO) {
            Log.e(TAG, "Readings Added")
            return@withContext loReadingUseCase.insertReadingData(reading)
        }
    }

    private suspend fun insertNotesData(notesDataModel: NotesDataModel): Long {
        return withContext(Dispatchers.IO) {
            Log.e(TAG, "Notes Added")
            return@withContext loReadingUseCase.insertNotes(notesDataModel)
        }
    }

    /**
     * The order is fixed because the reading needs the master id and the note needs the reading
     * id.
     */
    suspend fun createAndInsertData() {
        // currentDate becomes the record's own time; both other timestamps take the time of the
        // save.
        var masterData = MasterDataModel(
            Constants.MEASUREMENT,
            AppPreferenceHelper.getUserID(context = App.applicationContext()),
            currentDate.time,
            DateTime.now().millis,
            DateTime.now().millis
        )
        val masterId = insertMasterData(masterData)

        val readingData = ReadingDataModel(
            masterId!!,
            AppPreferenceHelper.getUserID(context = App.applicationContext()),
            null,
            date,
            diastolic.toString(),
            null,
            null,
            null,
            pulse.toString(),
            "0.0",
            "0.0",
            0,
            0,
            null,
            null,
            null,
            0,
            1,
            systolic.toString(),
            "0.0",
            DateTimeKtx.getSessions(currentDate.time)
        )


        val readingId = insertReadingData(readingData)
        // Stored in the notes model so the note written below links to this reading.
        readingID = (readingId)

        // A notes entry is only stored when note text was entered
        if (notesContent != null && notesContent!!.isNotEmpty()) {
            // A second master record of type NOTES, with the same user and currentDate as the
            // reading's master.
            var masterData = MasterDataModel(
                Constants.NOTES,
                AppPreferenceHelper.getUserID(context = App.applicationContext()),
                currentDate.time,
                DateTime.now().millis,
                DateTime.now().millis
            )

            val masterId = insertMasterData(masterData)

            val notesData = NotesDataModel(
                masterId!!,
                AppPreferenceHelper.getUserID(context = App.applicationContext()),
                readingID,
                notesContent, currentDate.time, currentDate.time, DateTime.now().millis
            )
            insertNotesData(notesData)
        }
    }
}
