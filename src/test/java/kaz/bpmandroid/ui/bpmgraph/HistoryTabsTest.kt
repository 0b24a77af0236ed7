package kaz.bpmandroid.ui.bpmgraph

import android.os.Looper
import kaz.bpmandroid.ui.more.OnboardedUser
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addreading.viewmodel.ReadingViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Onboarded user 1 with a visible country, as SplashRoutesTest sets it up. */
fun onboardUser() = OnboardedUser.setUp()

/** Saves a reading the way the manual-reading screen does. */
fun addReading(day: LocalDate, hour: Int, sys: Int, dia: Int, pulse: Int) = runBlocking {
    val at = Date.from(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant())
    ReadingViewModel().apply {
        systolic = "$sys"; diastolic = "$dia"; this.pulse = "$pulse"
        onDateChanged(at)
        date = DatePrinterService(App.applicationContext()).printDateFroStorage(DateTime(at))
        createAndInsertData()
    }
}

/** Runs the main looper while IO-dispatcher work comes back. */
fun idleMain() = repeat(25) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idle() }

@RunWith(RobolectricTestRunner::class)
class HistoryTabsTest {

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    @Test
    fun historyTabShowsDailyAveragesAndTrendPoints() {
        onboardUser()
        val today = LocalDate.now()
        addReading(today, 8, 120, 80, 70)
        addReading(today, 20, 140, 90, 80)
        addReading(today.minusDays(1), 8, 130, 85, 75)
        val nav = Robolectric.buildActivity(MainNavActivity::class.java).setup().get()
        idleMain()
        // Home, opened on readings already stored, pages through them
        assertTrue(nav.findViewById<ViewPager2>(R.id.readingViewpager)!!.adapter!!.itemCount > 1)
        nav.findViewById<View>(R.id.navigationBPMGraph)!!.performClick()
        idleMain()

        // timeline list: the readings are listed, the empty view is hidden
        assertEquals(View.GONE, nav.findViewById<View>(R.id.layEmptyView)!!.visibility)

        // daily averages: today alone, then the last 7 days (all, morning, evening)
        nav.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.select()
        idleMain()
        val avgs = nav.findViewById<RecyclerView>(R.id.rvAvgData)!!
        assertEquals(listOf("130/85", "120/80", "140/90"), avgs.texts(R.id.tvSysDiaVal))
        nav.findViewById<View>(R.id.rd_7days)!!.performClick()
        idleMain()
        assertEquals(listOf("130/85", "125/83", "140/90"), avgs.texts(R.id.tvSysDiaVal))
        assertEquals(listOf("75", "73", "80"), avgs.texts(R.id.tvPulseVal))

        // trend graph, day range: one point per six-hour block, the day's average below
        nav.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(2)!!.select()
        idleMain()
        val graph = nav.supportFragmentManager.findFragmentByTag("f2")!!.requireView()
        val chart = graph.findViewById<LineChart>(R.id.chart1)!!
        val sysLine = chart.data.dataSets.last().entries
        assertEquals(listOf(1.5f to 4f, 3.5f to 5f), sysLine.map { it.x to it.y })
        assertEquals("130/85", graph.findViewById<TextView>(R.id.tvSysDiaVal)!!.text.toString())

        // week, month, six months and year all hold today's readings, whose average is the same
        listOf(R.id.rd_week, R.id.rd_month, R.id.rd_six_month, R.id.rd_twelve_month, R.id.rd_day).forEach { range ->
            graph.findViewById<View>(range)!!.performClick()
            idleMain()
            assertEquals("130/85", graph.findViewById<TextView>(R.id.tvSysDiaVal)!!.text.toString())
            assertTrue(chart.data.dataSets.last().entries.isNotEmpty())
        }

        // two days back holds no reading: the average is hidden
        repeat(2) { graph.findViewById<View>(R.id.iv_prev_month)!!.performClick(); idleMain() }
        assertEquals(View.INVISIBLE, graph.findViewById<View>(R.id.lay_bottom)!!.visibility)
    }
}
