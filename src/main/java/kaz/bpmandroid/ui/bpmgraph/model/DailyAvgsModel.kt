package kaz.bpmandroid.ui.bpmgraph.model

import javax.inject.Inject

/**
 * Model to hold data
 */
class DailyAvgsModel @Inject constructor(){
    /**
     * The reference is fixed, but its fields are var, so callers change them in place.
     */
    val dailyAvgData = DailyAvgData()
}
