/*
 * Loads daily-average records for a chosen time window and pushes them to observers through Rx
 * subjects. Callers first set the window through the setters, which write into one shared
 * DailyAvgsModel. Each subscribe method then builds a lazy Single that converts those
 * LocalDateTimes to epoch milliseconds in Constants.zoneID and calls the use case for the current
 * user. The result is routed through ioToMain to the matching subject. Every load sets progress to
 * true before it starts, sets it back to false on either outcome, and sends failures to error.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDateTime
import javax.inject.Inject
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.DailyAvgDataFromRange
import kaz.bpmandroid.DataModel.DailyAvgDataModel
import kaz.bpmandroid.DataModel.DailyAvgMonthlyData
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.DailyAvgRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.bpmgraph.model.DailyAvgsModel
import kaz.bpmandroid.ui.bpmgraph.usecase.DailyAvgUseCase
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store
import kotlinx.coroutines.runBlocking

class DailyAvgsViewModel @Inject constructor(): BaseViewModel(){

    val TAG = "DailyAvgsViewModel"
    /**
     * Holds the four selected dates that the getters and setters share and that the queries read.
     */
    private val model = DailyAvgsModel()
    var fbNextPrev = false
    var loDailyAvgRepo = DailyAvgRepo(loDB)
    /**
     * The use case wraps the repository built one line above, so both are created once per view
     * model instance.
     */
    private var dailyAvgUseCase = DailyAvgUseCase(loDailyAvgRepo)

    fun getSelectedFromDateTime(): LocalDateTime {
        return model.dailyAvgData.selectedFromDateTime
    }

    fun setSelectedFromDateTime(from:LocalDateTime){
        model.dailyAvgData.selectedFromDateTime = from
    }

    fun getSelectedToDateTime(): LocalDateTime{
        return model.dailyAvgData.selectedToDateTime
    }

    fun setSelectedToDateTime(to: LocalDateTime){
        model.dailyAvgData.selectedToDateTime = to
    }

    fun getSelectedFirstMonthDate(): LocalDateTime {
        return model.dailyAvgData.selectedFirstMonthDate
    }

    fun setSelectedFirstMonthDate(date: LocalDateTime) {
        model.dailyAvgData.selectedFirstMonthDate = date
    }

    fun getSelectedLastMonthDate(): LocalDateTime {
        return model.dailyAvgData.selectedLastMonthDate
    }

    fun setSelectedLastMonthDate(date: LocalDateTime) {
        model.dailyAvgData.selectedLastMonthDate = date
    }

    /**
     * Queries the from/to window. Because Single.create is lazy, the dates are read when the
     * subscription happens, not when this method is called.
     */
    fun subscribeForSelectedDateDailyAvgData(){
        progress.onNext(true)
        getTheSelectedDateDataFromDB()
            .ioToMain()
            .subscribe({
                progress.onNext(false)
                getDailyAvgSubject.onNext(it)
            },{
                progress.onNext(false)
                error.onNext(it)
            }).store(this)
    }

    /**
     * Runs the same month query as the method below; only the subject that receives the result
     * differs.
     */
    fun subscribeForMonthlyAvgData(){
        progress.onNext(true)
        getTheMonthAvgDataFromDB()
            .ioToMain()
            .subscribe({
                progress.onNext(false)
                getDailyMonthAvgSubject.onNext(it)
            },{
                progress.onNext(false)
                error.onNext(it)
            }).store(this)
    }

    /**
     * Lets observers of getDailyMonthAvgSubjectWithCurrentDateSelect get month data without
     * getDailyMonthAvgSubject firing as well.
     */
    fun subscribeForMonthlyAvgDataWithCurrentSelectedDate(){
        progress.onNext(true)
        getTheMonthAvgDataFromDB()
            .ioToMain()
            .subscribe({
                progress.onNext(false)
                getDailyMonthAvgSubjectWithCurrentDateSelect.onNext(it)
            },{
                progress.onNext(false)
                error.onNext(it)
            }).store(this)
    }

    fun subscribeForRangeAvgData(){
        progress.onNext(true)
        getTheRangeDataFromDB()
            .ioToMain()
            .subscribe({
                progress.onNext(false)
                getDailyRangeAvgSubject.onNext(it)
            },{
                progress.onNext(false)
                error.onNext(it)
            }).store(this)
    }

    /**
     * Uses the from/to dates, not the first/last month dates, even though it is the range query.
     */
    private fun getTheRangeDataFromDB(): Single<ArrayList<DailyAvgDataFromRange>> {
        val single = Single.create<ArrayList<DailyAvgDataFromRange>> { emitter ->
            try {
                // runBlocking blocks whichever thread runs the subscription until the suspending
                // use-case call returns.
                runBlocking {
                    emitter.onSuccess(
                        dailyAvgUseCase.getSelectedRangeDate(
                            getSelectedFromDateTime().toInstant(Constants.zoneID).toEpochMilli(),
                            getSelectedToDateTime().toInstant(Constants.zoneID).toEpochMilli(),
                            AppPreferenceHelper.getUserID(App.applicationContext())))
                }
            } catch (e: Exception) {
                // tryOnError drops the error if the downstream has already been disposed, instead
                // of sending it to the global RxJavaPlugins handler.
                emitter.tryOnError(e)
            }
        }
        return single
    }

    private fun getTheMonthAvgDataFromDB(): Single<ArrayList<DailyAvgMonthlyData>> {
        val single = Single.create<ArrayList<DailyAvgMonthlyData>> { emitter ->
            try {
                runBlocking {
                    val list = dailyAvgUseCase.getDailyMonthAvg(
                        getSelectedFirstMonthDate().toInstant(Constants.zoneID).toEpochMilli(),
                        getSelectedLastMonthDate().toInstant(Constants.zoneID).toEpochMilli(),
                        AppPreferenceHelper.getUserID(App.applicationContext()))

                    // RxJava 3 rejects a null onSuccess value, so a null result, like an empty
                    // one, is sent as a new empty ArrayList.
                    if(!list.isNullOrEmpty()){
                        emitter.onSuccess(list)
                    }else{
                        emitter.onSuccess(arrayListOf())
                    }
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
        return single
    }

    private fun getTheSelectedDateDataFromDB(): Single<ArrayList<DailyAvgDataModel>> {
        val single = Single.create<ArrayList<DailyAvgDataModel>> { emitter ->
            try {
                runBlocking {
                    emitter.onSuccess(
                        dailyAvgUseCase.getSelectedDateData(
                            getSelectedFromDateTime().toInstant(Constants.zoneID).toEpochMilli(),
                            getSelectedToDateTime().toInstant(Constants.zoneID).toEpochMilli(),
                            AppPreferenceHelper.getUserID(App.applicationContext())))
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
        return single
    }

    /**
     * PublishSubject does not replay, so an observer must subscribe before a subscribe method is
     * called, or it misses that emission.
     */
    val getDailyAvgSubject: PublishSubject<ArrayList<DailyAvgDataModel>> = PublishSubject.create()

    val getDailyRangeAvgSubject: PublishSubject<ArrayList<DailyAvgDataFromRange>> = PublishSubject.create()

    val getDailyMonthAvgSubject: PublishSubject<ArrayList<DailyAvgMonthlyData>> = PublishSubject.create()

    /**
     * Receives the same element type as getDailyMonthAvgSubject but is fed only by
     * subscribeForMonthlyAvgDataWithCurrentSelectedDate.
     */
    val getDailyMonthAvgSubjectWithCurrentDateSelect: PublishSubject<ArrayList<DailyAvgMonthlyData>> = PublishSubject.create()
}
