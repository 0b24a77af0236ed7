/*
 * Exposes trend-graph queries from TrendRepo, one per period shape: weekly, monthly, hours within
 * a day range, and a month range. Each takes epoch-millisecond from/to bounds plus a non-null user
 * ID and returns a TrendGraphDataModel unchanged from the repository. Callers must pick the method
 * that matches the period they display.
 */
package kaz.bpmandroid.ui.bpmgraph.usecase

import javax.inject.Inject

import kaz.bpmandroid.DataModel.TrendGraphDataModel
import kaz.bpmandroid.db.GetTheMinMaxSysDIAValue
import kaz.bpmandroid.repo.TrendRepo

class TrendGraphUseCase @Inject constructor (private val repository: TrendRepo){


    suspend fun getWeeklyTrendData(flSelectedFromDate: Long,flSelectedToDate: Long,userID:Long):TrendGraphDataModel {

        return repository.getWeeklyAvgDataForWeekTrend(flSelectedFromDate, flSelectedToDate, userID)
    }
    suspend fun getMonthlyTrendData(flSelectedFromDate: Long,flSelectedToDate: Long,userID:Long):TrendGraphDataModel {

        return repository.getMonthlyAvgDataForMonthlyTrend(flSelectedFromDate, flSelectedToDate, userID)
    }
    suspend fun getDayRangeTrendData(flSelectedFromDate: Long,flSelectedToDate: Long,userID:Long):TrendGraphDataModel {

        return repository.getDailyHoursAvgDataForDayTrend(flSelectedFromDate, flSelectedToDate, userID)
    }

    suspend fun getMonthRangeTrendData(flSelectedFromDate: Long,flSelectedToDate: Long,userID:Long):TrendGraphDataModel {
        return repository.getMonthsRangeAvgDataForSixMonthOrYearlyTrend(
            flSelectedFromDate,
            flSelectedToDate,
            userID
        )
    }

    /**
     * Takes no user or date range, so any scoping of the minimum and maximum is up to the
     * repository.
     */
    suspend fun getMinMaxSYSDIAValue(): GetTheMinMaxSysDIAValue {
        return repository.getTheMInMaxRangeValue()
    }



}
