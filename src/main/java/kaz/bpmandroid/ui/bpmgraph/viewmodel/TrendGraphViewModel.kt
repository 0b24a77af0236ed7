/*
 * View model behind the trend graph: it keeps the selected date span, range kind and y-axis bounds
 * in one TrendGraphModel and turns them into axis labels and chart data. Callers set
 * selectedFromDateTime, selectedToDateTime and selectedDateRange first, since every label builder
 * and query reads them. subscribeForTheTrendGraphData then picks one Single per range kind, which
 * calls TrendGraphUseCase in a blocking coroutine. The result goes to getTrendGraphDataSubject,
 * and getProgress is switched on and back off around the call. getYRangeAxisData must run before
 * getTheSYSIndexPoint, because only it writes the min and max strings that the index mapping
 * parses.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel

import android.content.Context

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale

import javax.inject.Inject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.TrendGraphDataModel
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.GetTheMinMaxSysDIAValue
import kaz.bpmandroid.repo.TrendRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.bpmgraph.model.TrendGraphModel
import kaz.bpmandroid.ui.bpmgraph.usecase.TrendGraphUseCase
import kaz.bpmandroid.util.ContinuousSelectionHelper
import kaz.bpmandroid.util.RetryMechanism
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TrendGraphViewModel @Inject constructor() : BaseViewModel() {

    /**
     * The repository is built once from getLoDB() when the object is made, and the use case below
     * wraps this same instance.
     */
    var loTrendGraphRepo = TrendRepo(getLoDB())

    private val model = TrendGraphModel()
    val TAG = "TrendGraphViewModel"
    var loTrendGraphUseCase = TrendGraphUseCase(loTrendGraphRepo)

    /**
     * Backed by the shared model rather than a field, so every label builder and query sees the
     * latest value.
     */
    var selectedFromDateTime: LocalDateTime
        get() = model.trendGraphData.selectedFirstMonthDate
        set(value) {
            model.trendGraphData.selectedFirstMonthDate = value
        }
    var selectedToDateTime: LocalDateTime
        get() = model.trendGraphData.selectedLastMonthDate
        set(value) {
            model.trendGraphData.selectedLastMonthDate = value
        }

    // Builds "start-end" day labels for each full week in the selected range, plus the remaining days
    fun getTheMonthRangeAxisData(): ArrayList<String> {
        val arraysList = arrayListOf<String>()
        var fromTheDate = selectedFromDateTime.toLocalDate()
        var toTheDate: LocalDate? = selectedToDateTime.toLocalDate()

        // Only whole weeks count here. For the 1st to the 30th of a month that is 29 days, which
        // gives 4 weeks and the labels "1-7", "8-14", "15-21" and "22-28".
        val amountWeeks: Long = ChronoUnit.WEEKS.between(selectedFromDateTime.toLocalDate(), selectedToDateTime.toLocalDate())
        val periods: MutableMap<LocalDate, LocalDate> = LinkedHashMap()

        // Each period spans seven days, and the next one starts on the day after the previous one
        // ends.
        for (i in 0 until amountWeeks) {
            val end = fromTheDate.plusDays(6)
            periods[fromTheDate] = end
            fromTheDate = end.plusDays(1)
        }

        // LinkedHashMap keeps insertion order, so the labels come out in date order, and toTheDate
        // ends as the last period's end date.
        for (startDate in periods.keys) {
            toTheDate = periods[startDate]
            arraysList.add("${startDate.dayOfMonth}-${toTheDate?.dayOfMonth}")
        }

        // Leftover days after the last full week. In the example, toTheDate is the 28th, so
        // "29-30" is added; had the range ended on the 29th, only "29" would be. With zero whole
        // weeks toTheDate still equals the end date, so the list stays empty.
        if (toTheDate != selectedToDateTime.toLocalDate()) {
            val newDate = toTheDate!!.plusDays(1).dayOfMonth
            if (newDate != selectedToDateTime.dayOfMonth) {
                arraysList.add("${newDate}-${selectedToDateTime.dayOfMonth}")
            }
            else
                arraysList.add("$newDate")
        }


        return arraysList
    }

    /**
     * These are hot subjects, so only observers subscribed when a value is emitted receive it.
     */
    val getTrendGraphDataSubject: PublishSubject<TrendGraphDataModel> = PublishSubject.create()
    val getYAxisRangeValueSubject: PublishSubject<GetTheMinMaxSysDIAValue> = PublishSubject.create()


    var selectedDateRange: Constants.SelectedRangeData
        get() {
            return model.trendGraphData.selectedRange
        }
        set(selectedDateRange) {
            model.trendGraphData.selectedRange = selectedDateRange
        }

    var minYAxisRange: String
        get() {
            return model.trendGraphData.minYAxisRange
        }
        set(minYAxisRange) {
            model.trendGraphData.minYAxisRange = minYAxisRange
        }

    var maxYAxisValue: String
        get() {
            return model.trendGraphData.maxYAxisRange
        }
        set(maxYAxisValue) {
            model.trendGraphData.maxYAxisRange = maxYAxisValue
        }

    suspend fun getYRangeAxisData(): ArrayList<String> {
        // The database read and label building run on the IO dispatcher. The async block is
        // awaited at once, so labelValues is returned only after it is fully filled.
        return withContext(Dispatchers.IO) {
            val labelValues = ArrayList<String>()
            val job = async {
                // The read is retried only when RetryMechanism classifies the exception as a
                // locked database; other failures propagate to the caller.
                val loData: GetTheMinMaxSysDIAValue = RetryMechanism.retry(shouldRetry = { exception -> RetryMechanism.isDatabaseLockedException(exception) }) {
                    this@TrendGraphViewModel.loTrendGraphUseCase.getMinMaxSYSDIAValue()
                }

                // Writing these into the model is what later lets getTheSYSIndexPoint choose its
                // mapping.
                minYAxisRange = loData.minimum.toString()
                maxYAxisValue = loData.maximum.toString()
                // Labels step by 20 with a blank slot before the first and after the last. For
                // 40..260 this gives "", "40", "60" … "260", "" (14 entries). If the span is not a
                // multiple of 20, the last label is the largest step not above the maximum.
                for (i in minYAxisRange.toInt()..maxYAxisValue.toInt() step 20) {
                    if (i == minYAxisRange.toInt()) {
                        labelValues.add("")
                    }
                    labelValues.add("$i")
                }
                labelValues.add("")
            }
            job.await()
            labelValues
        }
    }

    /**
     * Returns one short month name per month, stepping from the start date while it is still
     * before the end date. For 15 Jan to 15 Mar this gives "Jan" and "Feb", and an empty list if
     * start is not before end.
     */
    fun getTheMonthNamesFromRange(): ArrayList<String> {
        val listOfDates = arrayListOf<String>()
        val startDate = selectedFromDateTime.toLocalDate()
        var endDate = selectedToDateTime.toLocalDate()

        var date = startDate

        while (date.isBefore(endDate)) {
            val month = date.month
            val monthName = ContinuousSelectionHelper.displayText(month, short = true)
            listOfDates.add(monthName)
            date = date.plus(1, ChronoUnit.MONTHS)
        }

        return listOfDates
    }

    /**
     * Uses the same loop as the month-name builder but keeps the dates, so entries line up index
     * for index with those names for the same range and still carry the year.
     */
    fun getTheMonthNamesFromRangeWithYear(): ArrayList<LocalDate> {
        val listOfDates = arrayListOf<LocalDate>()
        val startDate = selectedFromDateTime.toLocalDate()
        val endDate = selectedToDateTime.toLocalDate()

        var date = startDate

        while (date.isBefore(endDate)) {
            listOfDates.add(date)
            date = date.plus(1, ChronoUnit.MONTHS)
        }

        return listOfDates
    }

    /**
     * Every branch clears the progress flag on both success and error. The subscription is handed
     * to store(this), so it is tied to this view model.
     */
    fun subscribeForTheTrendGraphData() {
        getProgress().onNext(true)
        when(selectedDateRange) {
            Constants.SelectedRangeData.DAY -> {
                getDayRangeData().ioToMain().subscribe({ response ->
                    getProgress().onNext(false)
                    getTrendGraphDataSubject.onNext(response)
                }, { error ->
                    getProgress().onNext(false)
                    getError().onNext(error)
                }).store(this)
            }
            Constants.SelectedRangeData.WEEK -> {
                getWeeklyRangeData().ioToMain().subscribe({ response ->
                    getProgress().onNext(false)
                    getTrendGraphDataSubject.onNext(response)
                }, { error ->
                    getProgress().onNext(false)
                    getError().onNext(error)

                }).store(this)
            }
            Constants.SelectedRangeData.MONTH -> {
                getMonthlyRangeData().ioToMain().subscribe({ response ->
                    getProgress().onNext(false)
                    getTrendGraphDataSubject.onNext(response)
                }, { error ->
                    getProgress().onNext(false)
                    getError().onNext(error)
                }).store(this)
            }
            Constants.SelectedRangeData.SIXMONTH -> {
                getSixTwelveMonthRangeData().ioToMain().subscribe({ response ->
                    getProgress().onNext(false)
                    getTrendGraphDataSubject.onNext(response)
                }, { error ->
                    getProgress().onNext(false)
                    getError().onNext(error)
                }).store(this)
            }
            // The six-month and twelve-month ranges share the same query. They differ only in the
            // selected span.
            Constants.SelectedRangeData.YEAR -> {
                getSixTwelveMonthRangeData().ioToMain().subscribe({ response ->
                    getProgress().onNext(false)
                    getTrendGraphDataSubject.onNext(response)
                }, { error ->
                    getProgress().onNext(false)
                    getError().onNext(error)
                }).store(this)
            }
        }
    }

    /**
     * Only emits the bounds to getYAxisRangeValueSubject. Unlike getYRangeAxisData, it neither
     * writes minYAxisRange or maxYAxisValue nor retries on a locked database.
     */
    fun getTheMinMaxYAxisValue(){
        getProgress().onNext(true)
        getTheMinMaxSYSDIAValue().ioToMain().subscribe({ response ->
            getProgress().onNext(false)
            getYAxisRangeValueSubject.onNext(response)
        },{ error ->
            getProgress().onNext(false)
            getError().onNext(error)
        }).store(this)
    }

    /**
     * Maps a systolic value to a position on the label axis for the two recognised bounds. With
     * 40..260, 120 gives 120/20−1 = 5, and with 60..180 it gives 4. Any other bounds leave the 0.5
     * default.
     */
    fun getTheSYSIndexPoint(fiSys: Float):  Float {

        var doIndex: Float = 0.5f

        if ( minYAxisRange.toInt() == 40 && maxYAxisValue.toInt() == 260){
            doIndex = ((fiSys / 20) - 1)
        }else if(minYAxisRange.toInt() == 60 && maxYAxisValue.toInt() == 180){
            doIndex = ((fiSys / 20) - 2)
        }

        // Rounds to one decimal, half up, so 125 on 40..260 gives 5.25, which becomes 5.3.
        // Locale.ENGLISH forces a '.' separator so that toFloat can parse the text.
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ENGLISH))
        df.roundingMode = RoundingMode.HALF_UP

        return df.format(doIndex).toFloat()
    }

    /**
     * Picks the localised average label for the current range kind. The when covers every
     * SelectedRangeData value, so no else branch is needed.
     */
    fun getSelectedRangeDataForDisplay(loContext: Context): String {
        return when (selectedDateRange) {
            Constants.SelectedRangeData.WEEK -> loContext.resources.getString(R.string.week_avg)
            Constants.SelectedRangeData.DAY -> loContext.resources.getString(R.string.day_avg)
            Constants.SelectedRangeData.MONTH -> loContext.resources.getString(R.string.month_avg)
            Constants.SelectedRangeData.SIXMONTH -> loContext.resources.getString(R.string.six_month_avg)
            Constants.SelectedRangeData.YEAR -> loContext.resources.getString(R.string.twelve_month_avg)
        }
    }

    /**
     * Query window runs from 00:00:00 on the start day to 23:59:59 on the end day, turned into
     * epoch milliseconds with Constants.zoneID, for the user id stored in preferences.
     */
    private fun getDayRangeData(): Single<TrendGraphDataModel> {
        return Single.create { emitter ->
            try {
                // runBlocking holds whichever thread the Single is subscribed on until the suspend
                // call returns.
                runBlocking {
                    val loData = loTrendGraphUseCase.getDayRangeTrendData(selectedFromDateTime.toLocalDate().atTime(0 ,0 ,0).toInstant(Constants.zoneID).toEpochMilli() , selectedToDateTime.toLocalDate().atTime(23,59,59).toInstant(Constants.zoneID).toEpochMilli() , AppPreferenceHelper.getUserID(App.applicationContext()))
                    emitter.onSuccess(loData)
                }
            }catch (exception: Exception){
                // tryOnError reports the failure only if the observer is still subscribed, so an
                // error after disposal is not sent to the global RxJava handler.
                emitter.tryOnError(exception)
            }
        }
    }

    /**
     * Same window and user as the day query, but it goes through the weekly use-case call.
     */
    private fun getWeeklyRangeData(): Single<TrendGraphDataModel>{
        return Single.create { emitter ->
            try {
                runBlocking {
                    val loData = loTrendGraphUseCase.getWeeklyTrendData(selectedFromDateTime.toLocalDate().atTime(0 ,0 ,0).toInstant(Constants.zoneID).toEpochMilli() , selectedToDateTime.toLocalDate().atTime(23,59,59).toInstant(Constants.zoneID).toEpochMilli() ,AppPreferenceHelper.getUserID(App.applicationContext()))
                    emitter.onSuccess(loData)
                }
            }catch (exception: Exception){
                emitter.tryOnError(exception)
            }
        }
    }

    /**
     * Same window and user, with the monthly aggregation call.
     */
    private fun getMonthlyRangeData(): Single<TrendGraphDataModel> {
        return Single.create { emitter ->
            try {
                runBlocking {
                    val loData = loTrendGraphUseCase.getMonthlyTrendData(selectedFromDateTime.toLocalDate().atTime(0 ,0 ,0).toInstant(Constants.zoneID).toEpochMilli() , selectedToDateTime.toLocalDate().atTime(23,59,59).toInstant(Constants.zoneID).toEpochMilli() ,AppPreferenceHelper.getUserID(App.applicationContext()))
                    emitter.onSuccess(loData)
                }
            }catch (exception: Exception){
                emitter.tryOnError(exception)
            }
        }

    }

    /**
     * Shared by the six-month and twelve-month ranges. It uses the same window rules as the other
     * queries.
     */
    private fun getSixTwelveMonthRangeData(): Single<TrendGraphDataModel> {
        return Single.create { emitter ->
            try {
                runBlocking {
                    val loData = loTrendGraphUseCase.getMonthRangeTrendData(selectedFromDateTime.toLocalDate().atTime(0 ,0 ,0).toInstant(Constants.zoneID).toEpochMilli() , selectedToDateTime.toLocalDate().atTime(23,59,59).toInstant(Constants.zoneID).toEpochMilli(),AppPreferenceHelper.getUserID(App.applicationContext()) )
                    emitter.onSuccess(loData)
                }
            }catch (exception: Exception){
                emitter.tryOnError(exception)
            }
        }

    }

    /**
     * Reads the stored systolic/diastolic bounds once, without the locked-database retry that
     * getYRangeAxisData applies.
     */
    private fun getTheMinMaxSYSDIAValue(): Single<GetTheMinMaxSysDIAValue> {
        return Single.create { emitter ->
            try {
                runBlocking {
                    val loData = loTrendGraphUseCase.getMinMaxSYSDIAValue()
                    emitter.onSuccess(loData)
                }
            }catch (exception: Exception){
                emitter.tryOnError(exception)
            }
        }
    }
}
