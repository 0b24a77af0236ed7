/*
 * Checks the lifestyle week at two levels. LifestyleViewModel lays stored per-day data over a
 * week's first and last dates, producing seven chart points per category and seven reading cells
 * published through `getReadingDataSubject`. LifeStyleGraphRepo averages one user's lifestyle
 * entries and readings per day over a millisecond range. The first test needs no rows in the
 * database. The second writes them first through `onboardUser`, `addWeek` and `addReading`.
 */
package kaz.bpmandroid.ui.lifestyle

import kaz.bpmandroid.DataModel.LifeStyleGraphWeekData
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.LifeStyleGraphRepo
import kaz.bpmandroid.ui.bpmgraph.addReading
import kaz.bpmandroid.ui.bpmgraph.onboardUser
import kaz.bpmandroid.ui.lifestyle.viewmodel.LifestyleViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class LifestyleWeekRulesTest {

    @Test
    fun weekRunsDayByDayAcrossTheMonthAndMatchesStoredDays() {
        val vm = LifestyleViewModel()
        var cells: List<LifeStyleGraphWeekData> = emptyList()
        // Keeps the latest cell list the subject emits; it is read after `setupChartData` has run.
        vm.getReadingDataSubject.subscribe { cells = it }
        // The constructor takes date, systolic, diastolic, pulse, colour, then diet, exercise,
        // mood and sleep, so this day has diet 4 and sleep 1.
        vm.loData.add(LifeStyleGraphWeekData("2026-03-01", 130.0, 85.0, 75.0, "#FCBD00", 4.0, 3.0, 2.0, 1.0))
        // the week's bounds are built unpadded ("2026-3-1"); its days still meet the stored "2026-03-01"
        vm.setFirstAndLastWeekDates(LocalDate.of(2026, 2, 26), LocalDate.of(2026, 3, 4))

        // 26 February to 4 March is seven days, so 1 March is day 4. It holds the only non-zero
        // points, and the other days get 0 and an empty date.
        val chart = vm.setupChartData()

        assertEquals(listOf("Diet", "Exercise", "Mood", "Sleep"), chart.keys.toList())
        assertEquals((1..7).toList(), chart.getValue("Diet").map { it.x.toInt() })
        assertEquals(listOf(0f, 0f, 0f, 4f, 0f, 0f, 0f), chart.getValue("Diet").map { it.y })
        assertEquals(listOf(0f, 0f, 0f, 1f, 0f, 0f, 0f), chart.getValue("Sleep").map { it.y })
        assertEquals(listOf("", "", "", "2026-03-01", "", "", ""), cells.map { it.date })
    }

    @Test
    fun repoAveragesEachDaysEntriesAndReadingsWithTheirLevel() = runBlocking {
        val today = LocalDate.now()
        onboardUser()
        addWeek(today)
        // Two other rows are added that must not appear: a day with a reading but no lifestyle
        // entry, and a lifestyle entry outside the week.
        addReading(today.minusDays(1), 8, 150, 95, 70) // a day without lifestyle entry: not listed
        addLifestyle(today.minusDays(10), 9, 5, 5, 5, 5) // outside the week
        fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val repo = LifeStyleGraphRepo(App.DB)

        // Covers from the start of six days back to the last millisecond of today, for user 1.
        val week = repo.getLifeStyleGraphWeekData(millis(today.minusDays(6)), millis(today.plusDays(1)) - 1, 1)!!

        // Today's two entries average to sys (120+130)/2=125, dia (80+84)/2=82 and pulse 75. Diet
        // becomes (4+2)/2=3 and sleep (2+4)/2=3, with exercise 3 and mood 5 unchanged. Days come
        // out oldest first.
        assertEquals(listOf(
            LifeStyleGraphWeekData(today.minusDays(2).toString(), 165.0, 105.0, 90.0, "#E78C3D", 1.0, 2.0, 3.0, 4.0),
            LifeStyleGraphWeekData(today.toString(), 125.0, 82.0, 75.0, "#279200", 3.0, 3.0, 5.0, 3.0)), week)
        // a week without entries, or no user: nothing
        assertNull(repo.getLifeStyleGraphWeekData(millis(today.minusDays(30)), millis(today.minusDays(24)), 1))
        assertNull(repo.getLifeStyleGraphWeekData(millis(today.minusDays(6)), millis(today.plusDays(1)), null))
    }
}
