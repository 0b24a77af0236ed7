/*
 * Fetches the color-chart rows for a region by passing its id straight to ColorCodeRepo and
 * returning that list unchanged; callers need a coroutine.
 */
package kaz.bpmandroid.ui.more.usecase

import java.util.ArrayList

import javax.inject.Inject

import kaz.bpmandroid.DataModel.GetBPMChartData
import kaz.bpmandroid.repo.ColorCodeRepo

class FragmentBPMColorChartUseCase @Inject constructor(
    private val repository: ColorCodeRepo
) {
    suspend fun getBPMChartData(regionId: Long): ArrayList<GetBPMChartData> {
        return repository.getDataBasedOnRegionId(regionId)
    }
}
