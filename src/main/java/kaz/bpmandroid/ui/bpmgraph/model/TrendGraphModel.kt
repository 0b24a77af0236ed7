package kaz.bpmandroid.ui.bpmgraph.model

import javax.inject.Inject

/**
 * Model to hold data
 */
class TrendGraphModel @Inject constructor(){
    /**
     * Starts with the DAY range and the 60–180 axis defaults, and its fields stay mutable.
     */
    val trendGraphData = TrendGraphData()
}
