/*
 * Wraps insertMedication as a suspend function value and returns the Long it yields.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.repo.TimeLineRepo

val insertMedicationFromModel: suspend(TimeLineRepo, MedicationDataModel) -> Long = { loTimeLineRepo, loMedicationDataModel ->
    loTimeLineRepo.insertMedication(loMedicationDataModel)
}
