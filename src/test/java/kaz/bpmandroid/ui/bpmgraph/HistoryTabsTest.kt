package kaz.bpmandroid.ui.bpmgraph

import android.os.Looper
import kaz.bpmandroid.ui.more.OnboardedUser
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import kaz.bpmandroid.ui.addmedication.viewmodel.MedicationViewModel
import kaz.bpmandroid.ui.addnotes.viewmodel.NotesViewModel
import kaz.bpmandroid.ui.addreading.viewmodel.ReadingViewModel
import kaz.bpmandroid.ui.homeTimeline.viewmodel.HomeTimeLineViewModel
import kaz.bpmandroid.ui.lifestyle.addLifestyle
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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

        // the top bar's colour chart and share pictures show and open their screens
        listOf(R.id.iv_info to BPMColorChartActivity::class.java, R.id.iv_share to ShareDataActivity::class.java).forEach { (id, screen) ->
            assertTrue(nav.findViewById<View>(id)!!.seen())
            nav.findViewById<View>(id)!!.performClick()
            assertEquals(screen.name, shadowOf(nav).nextStartedActivity.component!!.className)
        }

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

    /** Shown to the user: every parent visible and the view laid out with a size. */
    private fun View.seen() = isShown && width > 0 && height > 0
    private fun View.seen(vararg ids: Int) = ids.all { findViewById<View>(it)!!.seen() }
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.tap(id: Int) { findViewById<View>(id)!!.performClick(); idleMain() }

    private fun timeline() = HomeTimeLineViewModel().getTimeLineData(1).blockingGet().flatMap { it.timeLineValues!! }

    @Test
    fun historyListShowsEachEntryWithItsLabelAndDeletesAReadingFromIt() {
        onboardUser()
        val today = LocalDate.now()
        addReading(today, 8, 120, 80, 70)
        addReading(today, 9, 140, 90, 0)
        runBlocking {
            NotesViewModel().apply {
                readingID = timeline().first { it.measurementData?.sys == 120 }.measurementData!!.measurementId.toLong()
                notesContent = "After coffee"
                createAndInsertData()
            }
            MedicationViewModel().apply {
                val at = Date.from(today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant())
                onDateChanged(at)
                date = DatePrinterService(App.applicationContext()).printDateFroStorage(DateTime(at))
                createAndInsertData()
            }
        }
        addLifestyle(today, 11, 4, 0, 3, 0)
        val nav = Robolectric.buildActivity(MainNavActivity::class.java).setup().get()
        idleMain()
        nav.findViewById<View>(R.id.navigationBPMGraph)!!.performClick()
        idleMain()

        val day = nav.findViewById<RecyclerView>(R.id.rv_MainTimeList)!!.getChildAt(0)
        val dayRows = day.findViewById<RecyclerView>(R.id.rv_subTimeLineData)!!
        // the day's date stands above its entries
        assertTrue(day.findViewById<View>(R.id.tvDay)!!.bottom <= dayRows.top)
        val rows = (0 until dayRows.childCount).map { dayRows.getChildAt(it) }
        fun reading(sysDia: String) = rows.single { it.findViewById<View>(R.id.layReadings)!!.seen() && it.text(R.id.tvSysDiaVal) == sysDia }
        val noted = reading("120/80")
        val plain = reading("140/90")
        val medication = rows.single { it.seen(R.id.tvMedication, R.id.ivMedication) }
        val lifestyle = rows.single { it.seen(R.id.tvLifestyle, R.id.ivLifestyle) }
        assertEquals(4, rows.size)
        assertEquals(listOf("Medication", "Lifestyle"), listOf(medication.text(R.id.tvMedication), lifestyle.text(R.id.tvLifestyle)))
        // a reading shows its labels and values, the pulse only when there is one
        assertTrue(noted.seen(R.id.tvSys, R.id.tvPulse, R.id.tvPulseVal, R.id.iv_expand))
        assertEquals("70", noted.text(R.id.tvPulseVal))
        assertFalse(plain.seen(R.id.rlPulse))
        // collapsed: no stars, no note panel; "Note" marks the reading that has one
        rows.forEach { assertFalse(it.seen(R.id.layLifestyleData) || it.seen(R.id.clDisplayNotes)) }
        assertEquals(listOf(true, false), listOf(noted, plain).map { it.seen(R.id.tvNotesAdded) })

        // the lifestyle entry opens on its non-zero ratings, one star per point
        lifestyle.tap(R.id.iv_expand)
        assertEquals(listOf(true, false, true, false), listOf(R.id.clDiet, R.id.clExercise, R.id.clMood, R.id.clSleep).map { lifestyle.seen(it) })
        assertEquals(4, lifestyle.findViewById<RatingBar>(R.id.ratingbar_diet)!!.numStars)
        assertTrue(lifestyle.seen(R.id.rlEdit, R.id.rlDeleteLifestyle))
        // the noted reading opens on its note, the other on Add note and Delete reading
        noted.tap(R.id.iv_expand)
        assertTrue(noted.seen(R.id.clDisplayNotes))
        assertEquals("After coffee", noted.text(R.id.tv_notesData))
        plain.tap(R.id.iv_expand)
        assertFalse(plain.seen(R.id.clDisplayNotes))
        assertTrue(plain.seen(R.id.rlAddNote, R.id.tvDeleteReading))
        assertEquals("Delete reading", plain.text(R.id.tvDeleteReading))

        plain.tap(R.id.rlDeleteReading)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        assertEquals(listOf(120), timeline().mapNotNull { it.measurementData?.sys })
        val left = nav.findViewById<RecyclerView>(R.id.rv_MainTimeList)!!.getChildAt(0).findViewById<RecyclerView>(R.id.rv_subTimeLineData)!!
        assertEquals(3, left.childCount)
    }
}
