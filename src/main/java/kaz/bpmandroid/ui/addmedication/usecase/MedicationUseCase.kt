/*
 * Passes master and medication records straight to TimeLineRepo and returns the Long from each
 * insert, adding no logic of its own.
 */
package kaz.bpmandroid.ui.addmedication.usecase

import javax.inject.Inject

import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.repo.TimeLineRepo

class MedicationUseCase @Inject constructor(val repository: TimeLineRepo) {

    suspend fun insertMasterData(masterData: MasterDataModel): Long {
        return repository.insertMasterData(masterData)
    }

    suspend fun insertMedication(medicationDataModel: MedicationDataModel): Long {
        return repository.insertMedication(medicationDataModel)
    }
}
