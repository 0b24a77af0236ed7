package kaz.bpmandroid.ui.bpmgraph.model

import javax.inject.Inject

/**
 * Model to hold data
 */
class ShareReportModel @Inject constructor() {
    /**
     * The reference is fixed, and updates go through its var fields.
     */
    val shareReportData = ShareReportData()
}
