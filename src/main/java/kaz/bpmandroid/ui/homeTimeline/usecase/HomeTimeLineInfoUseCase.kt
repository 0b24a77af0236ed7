/*
 * A thin injected layer that forwards each home timeline read and delete straight to TimeLineRepo
 * and returns its result unchanged, with no logic of its own between the view layer and the
 * repository.
 */
package kaz.bpmandroid.ui.homeTimeline.usecase

import javax.inject.Inject

import kaz.bpmandroid.DataModel.LatestMeasurementDataWithNotes
import kaz.bpmandroid.DataModel.TimeLine
import kaz.bpmandroid.repo.TimeLineRepo

class HomeTimeLineInfoUseCase @Inject constructor(private val repository: TimeLineRepo) {

    suspend fun getTimeLineData(fiUserId: Long): ArrayList<TimeLine> {
        return repository.getTimeLineData(fiUserId)
    }
    suspend fun getLatestDateHomeReadingData(fiUserId: Long): ArrayList<LatestMeasurementDataWithNotes> {
        return repository.getTheHomeTimeLineData(fiUserId)
    }
    suspend fun deleteLifestyleFromTimeline(fiUserId: Long, fiLifestyleId: Long, fiMasterDataId: Long) {
        // The repository takes the lifestyle id before the user id, so these two arguments are
        // passed in the reverse of this method's parameter order.
        return repository.deleteLifestyleFromTimeline(fiLifestyleId, fiUserId,fiMasterDataId)
    }
    suspend fun deleteMedicationFromTimeLine(fiUserId: Long, fiMedicationId: Long, fiMasterDataId: Long) {
        // As with lifestyle deletion, the medication id goes before the user id in the repository
        // call.
        return repository.deleteMedicationFromTimeline(fiMedicationId, fiUserId,fiMasterDataId)
    }
    suspend fun removeNotesFromReading(fiUserId: Long, fiNoteId: Long, fiReadingID: Long, fiMasterId: Long) {
        return repository.deleteNotesFromReading(fiUserId, fiNoteId, fiReadingID,fiMasterId)
    }
    suspend fun removeReadingsWithNotes(fiUserId: Long, fiReadingID: Long, fiMasterId: Long, fiNoteId: Long, fiNoteMasterID: Long) {
        return repository.deleteReadingWithNotes(fiUserId, fiReadingID, fiMasterId, fiNoteId, fiNoteMasterID)
    }
}
