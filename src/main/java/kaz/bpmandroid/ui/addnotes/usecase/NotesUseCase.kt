/*
 * Passes each call straight to the TimeLineRepo it is given and adds no logic of its own; inserts
 * return the repository's Long and updates return nothing.
 */
package kaz.bpmandroid.ui.addnotes.usecase

import javax.inject.Inject

import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.db.MasterData
import kaz.bpmandroid.db.Note
import kaz.bpmandroid.repo.TimeLineRepo

class NotesUseCase @Inject constructor(val repository: TimeLineRepo) {

    suspend fun insertMasterData(masterData: MasterDataModel): Long {
        return repository.insertMasterData(masterData)
    }

    suspend fun insertNotes(notesDataModel: NotesDataModel): Long {
        return repository.insertNotes(notesDataModel)
    }

    /**
     * Asserts non-null, so a master id with no stored row throws NullPointerException here instead
     * of returning null.
     */
    suspend fun getMasterData(fiMasterId: Long): MasterData {
        return repository.getMasterData(fiMasterId)!!
    }

    suspend fun updateMasterData(foMasterData: MasterData) {
        return repository.updateMasterData(foMasterData)
    }

    suspend fun updateNote(note: Note) {
        return repository.updateNote(note)
    }
}
