/*
 * Backs the add-medication screen by keeping the chosen date and the entered date text, then
 * saving one medication as two linked rows. createAndInsertData inserts a master record on the IO
 * dispatcher and uses the returned Long as the parent id of the medication row inserted next, so
 * the two inserts must run in that order. The repo, model and use case are built directly from
 * getLoDB() rather than injected.
 */
package kaz.bpmandroid.ui.addmedication.viewmodel

import android.util.Log

import java.util.Date

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.DataModel.MedicationDataModel
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.TimeLineRepo
import kaz.bpmandroid.ui.addmedication.model.MedicationModel
import kaz.bpmandroid.ui.addmedication.usecase.MedicationUseCase
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.utils.Constants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class MedicationViewModel @Inject constructor() : BaseViewModel()
{
    val TAG: String = "MedicationViewModel"
    var loTimeLineRepo: TimeLineRepo = TimeLineRepo(getLoDB())
    var model: MedicationModel = MedicationModel()
    var loMedicationUseCase: MedicationUseCase =
        MedicationUseCase(loTimeLineRepo)

    private val now = Date()
    /**
     * Starts as the construction time and changes only through onDateChanged; its millis value is
     * stored on both records.
     */
    var currentDate = now

    fun onDateChanged(date: Date)
    {
        currentDate = date

    }


    var date: String?
        get() = model.medicationData.date
        set(value)
        {
            // A null value throws a NullPointerException here because the model's date field is
            // non-null.
            model.medicationData.date = value!!
        }

    suspend fun insertMasterData(masterData: MasterDataModel): Long {
        return withContext(Dispatchers.IO) {
            Log.e(TAG,"Master Notes Added")

            loMedicationUseCase.insertMasterData(masterData)
        }
    }

    suspend fun insertMedicationData(medicationDataModel: MedicationDataModel): Long {
        return withContext(Dispatchers.IO) {
            Log.e(TAG,"Medication Logged")

            loMedicationUseCase.insertMedication(medicationDataModel)
        }
    }

    suspend fun createAndInsertData()
    {
        // currentDate.time supplies the chosen date in epoch millis; each DateTime.now() call
        // reads the clock separately, so the two stamps can differ slightly.
        val masterData = MasterDataModel(Constants.MEDICATION, AppPreferenceHelper.getUserID(App.applicationContext()), currentDate.time,
           DateTime.now().millis,DateTime.now().millis)
        val parentID = insertMasterData(masterData)
        val medicationData = MedicationDataModel(parentID,AppPreferenceHelper.getUserID(App.applicationContext()), date,
           1,currentDate.time,DateTime.now().millis,DateTime.now().millis)
        insertMedicationData(medicationData)

    }

}
