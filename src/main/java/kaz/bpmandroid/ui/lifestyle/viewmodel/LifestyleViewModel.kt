/*
 * Turns stored lifestyle records and readings for a date range into per-day chart series for diet,
 * exercise, mood and sleep. The selected month bounds decide which records are loaded, and the
 * week date strings decide which days are plotted. Loaded records are cached in loData, which
 * setupChartData reads. Results go out through two subjects, so subscribers must attach before
 * data is requested. setFirstAndLastWeekDates must run before any chart build, because
 * setupChartData reads the week strings it sets.
 */
package kaz.bpmandroid.ui.lifestyle.viewmodel

import android.util.Log
import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.LifeStyleGraphWeekData
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.LifeStyleGraphRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.lifestyle.model.LifestyleGraphAvgReadingDataModel
import kaz.bpmandroid.ui.lifestyle.usecase.LifestyleUseCase
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store
import kotlinx.coroutines.runBlocking

class LifestyleViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Backing store for the four date properties below; each getter and setter reads or writes
     * this object directly.
     */
    val model = LifestyleGraphAvgReadingDataModel()
    val TAG = "LifestyleViewModel"
    var loLifestyleRepo: LifeStyleGraphRepo = LifeStyleGraphRepo(loDB)
    /**
     * Last records loaded from the database. It is replaced on each load and reused when the chart
     * is rebuilt without a load.
     */
    internal var loData: ArrayList<LifeStyleGraphWeekData> = ArrayList()
    internal var loLifestyleUseCase: LifestyleUseCase =
        LifestyleUseCase(loLifestyleRepo)

    /**
     * Emits the chart series map keyed by series name.
     */
    val getLifestyleGraphDataSubject = PublishSubject.create<LinkedHashMap<String, ArrayList<Entry>>>()
    /**
     * Emits one record per plotted day, in chart order, with placeholders for days that have no
     * data.
     */
    val getReadingDataSubject = PublishSubject.create<ArrayList<LifeStyleGraphWeekData>>()


    var selectedFirstMonthDate : LocalDateTime
        get() = model.dataModel.selectedFirstMonthDate
        set(value) {
            model.dataModel.selectedFirstMonthDate = value
        }
    var selectedLastMonthDate : LocalDateTime
        get() = model.dataModel.selectedLastMonthDate
        set(value) {
            model.dataModel.selectedLastMonthDate = value
        }
    var startWeekDate : String
        get() = model.dataModel.startWeekDate
        set(value) {
            model.dataModel.startWeekDate = value
        }
    var endWeekDate : String
        get() = model.dataModel.endWeekDate
        set(value) {
            model.dataModel.endWeekDate = value
        }

    /**
     * With fbFromDB true, shows progress, loads on the Rx chain and reports failures through
     * error; the subscription is tied to this view model by store. With false, it rebuilds from
     * the cached loData on the calling thread and emits at once.
     */
    fun subscribeForLifestyleAndReadingData(fbFromDB: Boolean) {
        if (fbFromDB) {
            progress.onNext(true)
            getDataFromDB().ioToMain().subscribe({
                progress.onNext(false)
                getLifestyleGraphDataSubject.onNext(it)
            }) {
                progress.onNext(false)
                error.onNext(it)

            }.store(this)
        } else {
            getLifestyleGraphDataSubject.onNext(setupChartData())
        }
    }


    private fun getDataFromDB(): Single<LinkedHashMap<String, ArrayList<Entry>>> {
        // runBlocking bridges the suspend use case into the Single and blocks the thread that
        // subscribes until the query finishes.
        return Single.create {
            try {
                runBlocking {
                    // Month bounds are converted to epoch milliseconds in Constants.zoneID, so the
                    // query range follows that zone rather than the device default.
                    val loWeekData = loLifestyleUseCase.getLifestyleWithReadingData(
                        selectedFirstMonthDate.toInstant(Constants.zoneID).toEpochMilli(),
                        selectedLastMonthDate.toInstant(Constants.zoneID).toEpochMilli(),
                        AppPreferenceHelper.getUserID(App.applicationContext()))
                    // A null result clears the cache, so the chart that follows shows zeros for
                    // every day.
                    if (loWeekData != null) {
                        Log.e(TAG, "LifestyleData" + Gson().toJson(loWeekData))
                        loData.clear()
                        loData.addAll(loWeekData)
                    } else {
                        loData.clear()
                    }
                    it.onSuccess(setupChartData())
                }

            } catch (loException: Exception) {
                // tryOnError does not throw if the Single has already been disposed.
                it.tryOnError(loException)
            }
        }

    }

    fun setFirstAndLastWeekDates(firstDate: LocalDate, lastDate: LocalDate) {
        Log.e(TAG, "setFirstAndLastWeekDates")

        // Fields are not zero-padded: month 3 and day 5 of year Y give "Y-3-5".
        // Constants.getDatesBetween and the record dates must use the same form for the match in
        // setupChartData to succeed.
        val startDate = StringBuilder()
            .append(firstDate.year)
            .append("-")
            .append(firstDate.month.value)
            .append("-")
            .append(firstDate.dayOfMonth)
            .toString()

        val endDate = StringBuilder()
            .append(lastDate.year)
            .append("-")
            .append(lastDate.month.value)
            .append("-")
            .append(lastDate.dayOfMonth)
            .toString()
        startWeekDate=startDate
        endWeekDate=endDate

        Log.e(TAG, "setFirstAndLastWeekDates" + startWeekDate + endWeekDate)
    }

    internal fun setupChartData(): LinkedHashMap<String, ArrayList<Entry>> {
        Log.e(TAG, "setupChartData")
        val loCompleteChartData: LinkedHashMap<String, ArrayList<Entry>> = linkedMapOf()
        val loNewData: ArrayList<LifeStyleGraphWeekData> = ArrayList()

        val dietList: ArrayList<Entry> = ArrayList()
        val exerciseList: ArrayList<Entry> = ArrayList()
        val moodList: ArrayList<Entry> = ArrayList()
        val sleepList: ArrayList<Entry> = ArrayList()
        val reading: ArrayList<Entry> = ArrayList()
        Log.e(TAG, "setupChartData_setFirstAndLastWeekDates" + startWeekDate + endWeekDate)

        // Each day between the week strings becomes one x position. getDatesBetween sets the order
        // and count.
        var loDatesList = Constants.getDatesBetween(startWeekDate!!, endWeekDate!!)
        Log.e(TAG, "loDatesList" + loDatesList.size)
        for (i in 0 until loDatesList.size) {
            // Records are matched by exact string equality on the date. If two records share a
            // date, the first one wins.
            val liData = loData.firstOrNull { it.date.equals(loDatesList[i]) }
            if (liData != null) {
                // X values start at 1, so the third day is plotted at x = 3. The third Entry
                // argument carries a color resource id as the entry data.
                dietList.add(Entry(i + 1f, liData.diet.toFloat(), R.color.graph_badge_lifestyle_diet_color))
                exerciseList.add(Entry(i + 1f, liData!!.exercise.toFloat(), R.color.graph_badge_lifestyle_exercise_color))
                moodList.add(Entry(i + 1f, liData.mood.toFloat(), R.color.graph_badge_lifestyle_mood_color))
                sleepList.add(Entry(i + 1f, liData.sleep.toFloat(), R.color.graph_badge_lifestyle_sleep_color))
                val color=liData.readingColor
                reading.add(Entry(i + 1f, 1f, color))
                loNewData.add(liData)
            } else {
                // Days without a record still get zero points in every series. This keeps each
                // series the same length as the date list.
                dietList.add(Entry(i + 1f, 0f, R.color.graph_badge_lifestyle_diet_color))
                exerciseList.add(Entry(i + 1f, 0f, R.color.graph_badge_lifestyle_exercise_color))
                moodList.add(Entry(i + 1f, 0f, R.color.graph_badge_lifestyle_mood_color))
                sleepList.add(Entry(i + 1f, 0f, R.color.graph_badge_lifestyle_sleep_color))
                reading.add(Entry(i + 1f, 0f, R.color.appNoFever))
                // The placeholder keeps loNewData aligned by index with the chart x positions.
                loNewData.add(LifeStyleGraphWeekData("", 0.0, 0.0, 0.0, "", 0.0, 0.0, 0.0, 0.0, ));
            }
        }
        Log.e(TAG, "Diet" + Gson().toJson(dietList))
        Log.e(TAG, "Exercise" + Gson().toJson(exerciseList))
        Log.e(TAG, "Mood" + Gson().toJson(moodList))
        Log.e(TAG, "Sleep" + Gson().toJson(sleepList))
        Log.e(TAG, "bpm" + Gson().toJson(reading))

        // LinkedHashMap keeps the insertion order Diet, Exercise, Mood, Sleep for anyone iterating
        // the map.
        loCompleteChartData?.put("Diet", dietList)
        loCompleteChartData?.put("Exercise", exerciseList)
        loCompleteChartData?.put("Mood", moodList)
        loCompleteChartData?.put("Sleep", sleepList)
        // Emitted on whichever thread calls this method, before the chart map is returned.
        getReadingDataSubject.onNext(loNewData)

        return loCompleteChartData
    }

    private fun getReadingColorBasedOnIndex(liIndex: Float): Int {
        // The float index is compared exactly, 4 down to 1, from normal to very high. Any other
        // value, including fractions, maps to appNoFever.
        return when (liIndex) {
            4f -> R.color.bpm_reading_normal
            3f -> R.color.bpm_elevated
            2f -> R.color.bpm_level_high
            1f -> R.color.bpm_level_very_high
            else -> R.color.appNoFever
        }
    }
}
