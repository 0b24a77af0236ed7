/*
 * Forwards a date range and user to ShareReportRepo, returning report HTML or null; not suspend,
 * so callers choose the thread.
 */
package kaz.bpmandroid.ui.bpmgraph.usecase

import javax.inject.Inject

import kaz.bpmandroid.repo.ShareReportRepo

class ShareReportUseCase @Inject constructor (private val repository: ShareReportRepo){
fun getHTMLFromSelectedDate(flSelectedFromDate: Long,flSelectedToDate: Long,userID: Long?): String? {
        return repository.generateShareReportHTML(flSelectedFromDate, flSelectedToDate, userID)
    }
}
