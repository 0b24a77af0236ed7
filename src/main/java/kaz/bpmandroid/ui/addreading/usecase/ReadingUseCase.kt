/*
 * Passes master, reading and notes records to TimeLineRepo and returns the Long that each insert
 * gives back.
 */
package kaz.bpmandroid.ui.addreading.usecase

import javax.inject.Inject
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.NotesDataModel
import kaz.bpmandroid.DataModel.ReadingDataModel
import kaz.bpmandroid.repo.TimeLineRepo

class ReadingUseCase @Inject constructor(val repository: TimeLineRepo) {
    suspend fun insertMasterData(masterData: MasterDataModel): Long=
        repository.insertMasterData(masterData)

    /**
     * The !! turns a null result from insertReadings into a NullPointerException rather than
     * returning null.
     */
    suspend fun insertReadingData(reading: ReadingDataModel): Long = repository.insertReadings(reading)!!

    suspend fun insertNotes(notesDataModel: NotesDataModel): Long = repository.insertNotes(notesDataModel)
}
