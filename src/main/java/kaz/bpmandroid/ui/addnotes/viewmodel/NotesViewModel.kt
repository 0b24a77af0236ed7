/*
 * Backs the add and edit note screen: the property setters write into one NotesModel held by
 * moNotesModel, and content changes push a save-enabled flag through saveEnabledPublisher.
 * createAndInsertData stores a new master row and then a note that takes the returned master id,
 * with both inserts on Dispatchers.IO. updateNote reloads the master row by masterId and rewrites
 * it and the note by noteId. Both read currentDate, which starts at construction time and changes
 * through onDateChanged, so callers set the date, content and ids before saving.
 */
package kaz.bpmandroid.ui.addnotes.viewmodel

import android.util.Log

import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Date

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.MasterData
import kaz.bpmandroid.db.Note
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.ui.addnotes.model.AddNotesModel
import kaz.bpmandroid.ui.addnotes.usecase.NotesUseCase
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.utils.Constants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class NotesViewModel @Inject constructor(): BaseViewModel() {
    companion object {
        const val TEXT_MAX_LENGTH = 5000
    }

    private val TAG: String = "NotesViewModel"

    private var loTimeLineRepo: TimeLineRepo = TimeLineRepo(getLoDB())
    private var loNotesUseCase: NotesUseCase = NotesUseCase(loTimeLineRepo)

    private val moNotesModel: AddNotesModel = AddNotesModel()
    val saveEnabledPublisher: PublishSubject<Boolean> = PublishSubject.create()

    private val now = Date()

    var currentDate: Date = now

    /**
     * True only for non-empty content of at most TEXT_MAX_LENGTH characters: 5000 characters gives
     * true and 5001 gives false.
     */
    val isSaveEnabled: Boolean
        get() = moNotesModel.notesData.isValid() && (notesContent?.length ?: 0) <= TEXT_MAX_LENGTH

    var notesContent: String?
        get() {
            return moNotesModel.notesData.content
        }

        set(newValue) {
            // A null value is ignored and emits nothing; any other value, even an unchanged one,
            // stores the text and publishes the new isSaveEnabled.
            newValue?.let {
                moNotesModel.notesData.content = it
                saveEnabledPublisher.onNext(isSaveEnabled)
            }
        }

    var readingID: Long?
        get() {
            return moNotesModel.notesData.readingId
        }

        set(value) {
            // Null keeps the previous reading id, which starts at 0.
            value?.let {
                moNotesModel.notesData.readingId = it
            }
        }

    var noteId: Long
        get() {
            return moNotesModel.notesData.noteId
        }

        set(value) {
            value.let {
                moNotesModel.notesData.noteId = it
            }
        }

    var masterId: Long
        get() {
            return moNotesModel.notesData.masterId
        }

        set(value) {
            value.let {
                moNotesModel.notesData.masterId = it
            }
        }

    var userSelectedDateTime: Long
        get() {
            return moNotesModel.notesData.userSelectedDateTime
        }

        set(value) {
            value.let {
                moNotesModel.notesData.userSelectedDateTime = it
            }
        }


    fun onDateChanged(date: Date) {
        currentDate = date
        // Saving is allowed only for non-empty content within the length limit
        saveEnabledPublisher.onNext(notesContent!!.isNotEmpty() && notesContent!!.length <= TEXT_MAX_LENGTH)
    }

    private suspend fun insertMasterData (masterData: MasterDataModel) : Long {
        // Runs the insert on the IO dispatcher and returns the Long the use case gives back.
        return withContext(Dispatchers.IO){
            Log.e(TAG, "Master Notes Added")

            loNotesUseCase.insertMasterData(masterData)

        }
    }

    private suspend fun insertNotesData (notesDataModel : NotesDataModel) : Long {
        return withContext(Dispatchers.IO){
            Log.e(TAG, "Notes Added")

            loNotesUseCase.insertNotes(notesDataModel)

        }
    }

    /**
     * Expects masterId to name a stored master row; getMasterData throws when there is none,
     * before anything is written.
     */
    suspend fun updateNote() {

        val loMasterData : MasterData = loNotesUseCase.getMasterData(masterId)

        // Copies id, type, userId and creationTimestamp from the stored row and fills the fourth
        // and last positions with currentDate and the current time.
        val loNewMasterData = MasterData(loMasterData.id,
            loMasterData.type,
            loMasterData.userId,
            currentDate.time,
            loMasterData.creationTimestamp,
            DateTime.now().millis)

        loNotesUseCase.updateMasterData(loNewMasterData)

        // The note is written after the master row, keyed by noteId and masterId, with the user id
        // read from preferences at save time.
        val loNotes = Note(
            noteId,
            masterId,
            readingID,
            AppPreferenceHelper.getUserID(App.applicationContext()),
            notesContent,
            currentDate.time,
            userSelectedDateTime,
            DateTime.now().millis)

        loNotesUseCase.updateNote(loNotes)
    }

    suspend fun createAndInsertData () {

        val loMasterData = MasterDataModel(
            Constants.NOTES,
            AppPreferenceHelper.getUserID(App.applicationContext()),
            currentDate.time,
            DateTime.now().millis,
            DateTime.now().millis)

        // The master row goes in first because the Long it returns becomes the first argument of
        // the note model below.
        val loMasterId = insertMasterData(loMasterData)

        val loNotesModel = NotesDataModel(loMasterId,
            AppPreferenceHelper.getUserID(App.applicationContext()),
            readingID,
            notesContent,
            currentDate.time,
            userSelectedDateTime,
            DateTime.now().millis)

        insertNotesData(loNotesModel)
    }
}
