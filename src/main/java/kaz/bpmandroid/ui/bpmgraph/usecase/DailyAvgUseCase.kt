/*
 * Thin pass-through to DailyAvgRepo for daily-average blood pressure queries between two
 * epoch-millisecond bounds for a user. Each suspend method forwards its arguments unchanged and
 * returns the repository's list, so filtering and averaging rules live in the repository.
 */
package kaz.bpmandroid.ui.bpmgraph.usecase

import java.util.ArrayList

import javax.inject.Inject

import kaz.bpmandroid.DataModel.DailyAvgDataFromRange
import kaz.bpmandroid.DataModel.DailyAvgDataModel
import kaz.bpmandroid.DataModel.DailyAvgMonthlyData
import kaz.bpmandroid.repo.DailyAvgRepo

class DailyAvgUseCase @Inject constructor (private val repository: DailyAvgRepo){



    /*Using Use case to get the day avg*/
    suspend fun getSelectedDateData(flSelectedFromDate: Long,flSelectedToDate: Long, userID: Long?):ArrayList<DailyAvgDataModel>{

        return repository.getTheSelectedDateAvgData(flSelectedFromDate, flSelectedToDate, userID)
    }

    /*Using Use case to get the avg in the selected range*/
    suspend fun getSelectedRangeDate(flSelectedFromDate: Long, flSelectedToDate: Long, userID: Long):java.util.ArrayList<DailyAvgDataFromRange> {

        return repository.getAvgInSelectedRange(flSelectedFromDate, flSelectedToDate, userID)
    }

    /**
     * Unlike getSelectedRangeDate, userID may be null here and is passed on as null.
     */
    suspend fun getDailyMonthAvg(selectedFirstMonthDate: Long, selectedLastMonthDate: Long, userID: Long?): ArrayList<DailyAvgMonthlyData> {
        return repository.getMonthlyDataAvg(selectedFirstMonthDate, selectedLastMonthDate, userID)
    }
}
