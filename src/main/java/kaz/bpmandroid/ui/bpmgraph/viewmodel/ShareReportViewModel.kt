/*
 * Holds a start and end date for a shared report and turns them into report HTML. The dates live
 * in a ShareReportModel and are exposed as properties that read and write through it. validateDate
 * and the Date converters serve the date pickers. getReportDetails builds the report through a
 * Single wrapping ShareReportUseCase and pushes the HTML to getReportDataSubject, or an error to
 * the inherited error stream, clearing progress either way. getProfileUserName separately looks up
 * the stored user's first name.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import java.time.LocalDateTime
import java.util.Date

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.ShareReportRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.bpmgraph.model.ShareReportModel
import kaz.bpmandroid.ui.bpmgraph.usecase.ShareReportUseCase
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ShareReportViewModel @Inject constructor() : BaseViewModel() {
    /**
     * The repository and use case are built directly from loDB rather than injected.
     */
    private val loShareReportRepo = ShareReportRepo(loDB)
    val loShareReportUseCase = ShareReportUseCase(loShareReportRepo)
    val TAG = "ShareReportViewModel"
    private val model = ShareReportModel()

    var selectedFromDateTime: LocalDateTime?
        get() = model.shareReportData.selectedStartDate
        set(value) {
            model.shareReportData.selectedStartDate = value
        }

    var selectedToDateTime: LocalDateTime?
        get() = model.shareReportData.selectedEndDate
        set(value) {
            model.shareReportData.selectedEndDate = value
        }

    //Method is used to check the start date is before or same as the end date
    fun validateDate(): Boolean {
        if (selectedToDateTime == null) return false
        // Compares calendar dates only, and a missing start counts as today. For example, start 10
        // Mar 23:00 and end 10 Mar 08:00 are equal dates, so this returns true.
        return ((selectedFromDateTime?.toLocalDate() ?: LocalDateTime.now()
            .toLocalDate()).isBefore(selectedToDateTime?.toLocalDate()) || (selectedFromDateTime?.toLocalDate()
            ?: LocalDateTime.now()
                .toLocalDate()).isEqual(selectedToDateTime?.toLocalDate()))
    }

    //Method is used to get start date Converted to date obj
    fun convertStartLocalDateToDate(): Date {
        return if (selectedFromDateTime != null) {
            Date.from(
                selectedFromDateTime?.toInstant(Constants.zoneID)
            )
        } else {
            // With no start selected, the current moment is used.
            Date()
        }
    }

    //Method is used to get end date Converted to date obj
    fun convertEndLocalDateToDate(): Date {
        return if (selectedToDateTime != null) {
            Date.from(
                selectedToDateTime?.toInstant(Constants.zoneID)
            )
        } else {
            // With no end selected, the start date is reused, giving a one-day range.
            Date.from(
                selectedFromDateTime?.toInstant(Constants.zoneID)
            )
        }
    }

    /**
     * A PublishSubject does not replay, so observers must subscribe before getReportDetails emits.
     */
    val getReportDataSubject: PublishSubject<String> =
        PublishSubject.create()

    /**
     * Progress is set false here on both success and failure, but never set true, so a caller must
     * do that before calling.
     */
    fun getReportDetails() {
        getReport()
            .ioToMain()
            .subscribe({ shareReportData ->
                progress.onNext(false)
                getReportDataSubject.onNext(shareReportData)
            }, { throwableError ->
                progress.onNext(false)
                error.onNext(throwableError)
            }).store(this)
    }

    suspend fun getProfileUserName(): String {
        val userDBTable = UserDBTableRepo(loDB)
        var userName = ""
        // Runs the lookup on Dispatchers.IO and awaits it. If no user matches the stored ID, the
        // empty string is returned.
        val loUserNameLookup = CoroutineScope(Dispatchers.IO).async {
            val userID = AppPreferenceHelper.getUserID(App.applicationContext())
            userDBTable.getUserFromId(userID)?.let {
                userName = it.firstName.toString()
            }
            userName
        }
        return loUserNameLookup.await()
    }

    //Builds the report HTML for the selected date range
    private fun getReport(): Single<String> {
        return Single.create { emitter ->
            try {
                // Widens the range to whole days in Constants.zoneID. For example, a start of 5
                // Mar 14:30 becomes 5 Mar 00:00:00, and an end of 7 Mar 09:00 becomes 7 Mar
                // 23:59:59, both as epoch milliseconds.
                val fromDate = selectedFromDateTime?.toLocalDate()
                    ?.atTime(0, 0, 0)
                    ?.toInstant(Constants.zoneID)
                    ?.toEpochMilli()

                val toDate = selectedToDateTime?.toLocalDate()
                    ?.atTime(23, 59, 59)
                    ?.toInstant(Constants.zoneID)
                    ?.toEpochMilli()

                // A missing date, or a null HTML result, yields an empty string instead of an
                // error, so subscribers must handle "".
                if (fromDate != null && toDate != null) {
                    val userID = AppPreferenceHelper.getUserID(App.applicationContext())
                    val reportHTML =
                        loShareReportUseCase.getHTMLFromSelectedDate(fromDate, toDate, userID)
                    if (reportHTML != null) {
                        emitter.onSuccess(reportHTML)
                    } else {
                        emitter.onSuccess("")
                    }
                } else
                    emitter.onSuccess("")
            } catch (e: Exception) {
                // tryOnError delivers the exception only if the Single has not already been
                // disposed.
                emitter.tryOnError(e)
            }
        }
    }
}
