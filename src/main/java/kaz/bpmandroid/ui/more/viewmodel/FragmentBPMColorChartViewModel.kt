/*
 * Loads color-chart rows for the region held in regionId and sends them to observers through
 * getBPMChartDataSubject. subscribeForBPMChartData sets progress on, runs getChartData through
 * ioToMain, then clears progress and emits either the list or the error. getChartData wraps the
 * suspending use case in a Single by blocking the subscribing thread with runBlocking. regionId
 * must be set before subscribing.
 */
package kaz.bpmandroid.ui.more.viewmodel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList

import javax.inject.Inject

import kaz.bpmandroid.DataModel.GetBPMChartData
import kaz.bpmandroid.repo.ColorCodeRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.more.usecase.FragmentBPMColorChartUseCase
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

import kotlinx.coroutines.runBlocking

class FragmentBPMColorChartViewModel @Inject constructor() : BaseViewModel() {
    private val TAG = "FragmentBPMColorChartViewModel"

    val loRepo: ColorCodeRepo = ColorCodeRepo(loDB)
    val loFragmentBPMColorChartUseCase: FragmentBPMColorChartUseCase =
        FragmentBPMColorChartUseCase(loRepo)
    /**
     * A PublishSubject keeps no last value, so an observer that subscribes after the emission
     * never receives that list.
     */
    val getBPMChartDataSubject: PublishSubject<ArrayList<GetBPMChartData>> =
        PublishSubject.create()
    var regionId: Long? = null

    fun subscribeForBPMChartData() {
        progress.onNext(true)
        getChartData()
            .ioToMain()
            .subscribe(
                {
                    progress.onNext(false)
                    getBPMChartDataSubject.onNext(it)
                },
                {
                    progress.onNext(false)
                    error.onNext(it)
                }
            ).store(this)
    }

    // Wraps the suspending use case call in a Single; failures go to the emitter
    private fun getChartData(): Single<ArrayList<GetBPMChartData>> {
        return Single.create { emitter ->
            try {
                runBlocking {
                    // If regionId is unset, regionId!! throws here; the catch below turns that
                    // into an error on the Single rather than a crash.
                    emitter.onSuccess(loFragmentBPMColorChartUseCase.getBPMChartData(regionId!!))
                }
            } catch (io: Exception) {
                emitter.tryOnError(io)
            }

        }

    }
}
