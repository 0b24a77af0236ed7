package kaz.bpmandroid.ui.lifestyle

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.kizitonwose.calendar.view.WeekCalendarView
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addlifestyle.viewmodel.AddLifestyleViewModel
import kaz.bpmandroid.ui.bpmgraph.addReading
import kaz.bpmandroid.ui.bpmgraph.idleMain
import kaz.bpmandroid.ui.bpmgraph.onboardUser
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Saves a lifestyle entry the way the add-lifestyle screen does. */
fun addLifestyle(day: LocalDate, hour: Int, diet: Int, exercise: Int, mood: Int, sleep: Int) = runBlocking {
    val at = Date.from(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant())
    AddLifestyleViewModel().apply {
        this.diet = diet; this.exercise = exercise; this.mood = mood; this.sleep = sleep
        date = DatePrinterService(App.applicationContext()).printDateFroStorage(DateTime(at))
        onDateChanged(at)
        createAndInsertData()
    }
}

/** Readings of user 1 on today (morning and evening) and two days back, lifestyle entries on the same days. */
fun addWeek(today: LocalDate) {
    AppPreferenceHelper.setUserIdPref(App.applicationContext(), 1)
    addReading(today, 8, 120, 80, 70)
    addReading(today, 20, 130, 84, 80)
    addReading(today.minusDays(2), 8, 165, 105, 90)
    addLifestyle(today, 9, 4, 3, 5, 2)
    addLifestyle(today, 21, 2, 3, 5, 4)
    addLifestyle(today.minusDays(2), 9, 1, 2, 3, 4)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class LifestyleTabTest {

    /** The four graphs: legend to the drawn points (x = day 1..7 of the week, y = value). */
    private fun MainNavActivity.graphs() = findViewById<RecyclerView>(R.id.graphData)!!.let { rv ->
        (0 until rv.childCount).associate { i ->
            val row = rv.getChildAt(i)
            row.findViewById<TextView>(R.id.tvLegendView)!!.text.toString() to
                row.findViewById<LineChart>(R.id.lineChart)!!.data.dataSets[0].entries.map { it.x.toInt() to it.y }
        }
    }

    /** The reading cells beside them: systolic text, its colour and whether the cell is the selected day. */
    private fun MainNavActivity.readings() = findViewById<RecyclerView>(R.id.rvBpmData)!!.let { rv ->
        (0 until rv.childCount).map { i ->
            val sys = rv.getChildAt(i).findViewById<TextView>(R.id.tvSysVal)!!
            Triple(sys.text.toString(), sys.currentTextColor, sys.alpha == 1f)
        }
    }

    /** The day cells the week strip shows, left to right. */
    private fun View.shownDays(): List<String> = when {
        this is TextView -> if (getGlobalVisibleRect(Rect())) listOf(text.toString()) else emptyList()
        this is ViewGroup -> (0 until childCount).map { getChildAt(it) }.sortedBy { it.x }.flatMap { it.shownDays() }
        else -> emptyList()
    }

    private fun MainNavActivity.tap(id: Int, times: Int = 1) = repeat(times) { findViewById<View>(id)!!.performClick(); idleMain() }

    @Test
    fun lifestyleTabShowsTheWeeksGraphsAndReadings() {
        val today = LocalDate.now()
        onboardUser()
        val nav = Robolectric.buildActivity(MainNavActivity::class.java).setup().get()
        idleMain()
        addWeek(today)
        nav.tap(R.id.navigationLifestyle)
        val calendar = nav.findViewById<WeekCalendarView>(R.id.calender)!!

        // the week ending today; today's two entries averaged, two days back at day 5
        assertEquals(today.minusDays(6), calendar.findFirstVisibleDay()!!.date)
        assertEquals(today, calendar.findLastVisibleDay()!!.date)
        assertEquals((6 downTo 0).map { "%02d".format(today.minusDays(it.toLong()).dayOfMonth) }, calendar.shownDays())
        assertEquals(mapOf("Diet" to listOf(5 to 1f, 7 to 3f), "Exercise" to listOf(5 to 2f, 7 to 3f),
            "Mood" to listOf(5 to 3f, 7 to 5f), "Sleep" to listOf(5 to 4f, 7 to 3f)), nav.graphs())
        val normal = Color.parseColor("#279200"); val mild = Color.parseColor("#E78C3D")
        val none = nav.getColor(R.color.transparent)
        // readings beside them in their level colours, a day without one blank; today selected
        val cells = nav.readings()
        assertEquals(listOf("165" to mild, "0" to none, "125" to normal), cells.drop(4).map { it.first to it.second })
        assertEquals(6, cells.indexOfFirst { it.third })

        // previous day: the selection moves inside the week
        nav.tap(R.id.iv_prev)
        assertEquals(listOf(5), nav.readings().withIndex().filter { it.value.third }.map { it.index })

        // six more days back: the week slides one day, two days back is now day 6
        nav.tap(R.id.iv_prev, 6)
        assertEquals(today.minusDays(1), calendar.findLastVisibleDay()!!.date)
        assertEquals(listOf(6 to 1f), nav.graphs()["Diet"])
        assertEquals("165", nav.readings()[5].first)

        // the first week of the month before holds no entries: no points, no readings
        nav.tap(R.id.iv_prev_month)
        assertEquals(1, calendar.findFirstVisibleDay()!!.date.dayOfMonth)
        assertEquals(List(4) { emptyList<Pair<Int, Float>>() }, nav.graphs().values.toList())
        assertEquals(List(7) { none }, nav.readings().map { it.second })
    }
}
