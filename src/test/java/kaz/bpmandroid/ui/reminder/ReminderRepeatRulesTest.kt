/*
 * Checks the trigger times ReminderService schedules for a reminder from its first time, its
 * repeat and its end of repeat. Each reminder takes a fresh id from the counter, so the
 * notifications read back belong only to it. Times are sorted before comparing, and t lies an hour
 * ahead so a first time at t is not yet past.
 */
package kaz.bpmandroid.ui.reminder

import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderEndRepeatType.After12Hours
import kaz.bpmandroid.enums.ReminderEndRepeatType.After24Hours
import kaz.bpmandroid.enums.ReminderEndRepeatType.After2Days
import kaz.bpmandroid.enums.ReminderEndRepeatType.AfterOneWeek
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType.Daily
import kaz.bpmandroid.enums.ReminderRepeatType.Every12Hours
import kaz.bpmandroid.enums.ReminderRepeatType.Every8Hours
import kaz.bpmandroid.enums.ReminderRepeatType.EveryHour
import kaz.bpmandroid.enums.ReminderRepeatType.Weekly
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.repo.ReminderRepo
import kaz.bpmandroid.repo.ScheduledNotificationsRepo
import kaz.bpmandroid.service.ReminderService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The times ReminderService gives a reminder for its repeat and its end of repeat. */
@RunWith(RobolectricTestRunner::class)
class ReminderRepeatRulesTest {
    private val service = ReminderService(ReminderRepo(App.DB), ScheduledNotificationsRepo(App.DB))
    private val hour = 60 * 60 * 1000L
    private val day = 24 * hour
    private val t = System.currentTimeMillis() + hour
    private var ids = 0L

    /**
     * The same time fills all three time fields, and the optional fields are null.
     */
    private fun reminder(at: Long, repeat: ReminderRepeatType, end: ReminderEndRepeatType) = Reminder(++ids, 1, at,
        at, at, ReminderType.BPMReminder.value, repeat.value, end.value, null, null, null, null, null)

    /**
     * Schedules the reminder, then reads back its stored notification times.
     */
    private fun times(at: Long, repeat: ReminderRepeatType, end: ReminderEndRepeatType) = runBlocking {
        val reminder = reminder(at, repeat, end)
        service.addScheduleReminders(reminder)
        service.getNotificationByReminder(reminder.id.toString()).map { it.triggerTimestamp }.sorted()
    }

    @Test
    fun eachRepeatStepsFromTheTimeUpToItsEndOfRepeat() {
        assertEquals(listOf(t, t + day, t + 2 * day), times(t, Daily, After2Days))
        assertEquals(listOf(t, t + 12 * hour, t + day), times(t, Every12Hours, After24Hours))
        // With t and t + 8 h scheduled, t + 16 h would fall past the 12 h end and is left out.
        assertEquals(listOf(t, t + 8 * hour), times(t, Every8Hours, After12Hours)) // 16 h would pass the end
        assertEquals(listOf(t, t + 7 * day), times(t, Weekly, AfterOneWeek))
        assertEquals(listOf(t), times(t, ReminderRepeatType.Never, ReminderEndRepeatType.NULL))
        // a repeat that never ends is laid out two weeks ahead
        assertEquals((0..14 * 24).map { t + it * hour }, times(t, EveryHour, ReminderEndRepeatType.Never))
    }

    @Test
    fun timesAlreadyPastAreDroppedAndAReminderWithNoTimeAheadIsRefused() {
        val past = t - 2 * hour
        // Starting at t - 2 h, that first time is past and dropped, leaving t + 22 h and t + 46 h.
        assertEquals(listOf(past + day, past + 2 * day), times(past, Daily, After2Days))
        assertTrue(service.checkReminderValidity(past, Daily, After2Days))
        assertFalse(service.checkReminderValidity(past, ReminderRepeatType.Never, ReminderEndRepeatType.NULL))
        // Daily with a 24-hour end from t - 50 h gives t - 50 h and t - 26 h, both already past.
        assertFalse(service.checkReminderValidity(past - 2 * day, Daily, After24Hours))
    }

    @Test
    fun onlyANeverEndingRepeatIsToppedUpFromItsNextTimeOn() {
        val longAgo = t - 20 * day
        val extra = service.getExtraNotifications(reminder(longAgo, Daily, ReminderEndRepeatType.Never), t, 3 * day)
            .map { it.triggerTimestamp }
        // With longAgo 20 days before t, the expected times are t + 1 day through t + 4 days; the
        // time at t itself is not added again.
        assertEquals((21..24).map { longAgo + it * day }, extra)
        // A repeat with an end gets nothing extra.
        assertTrue(service.getExtraNotifications(reminder(longAgo, Daily, After2Days), t, 3 * day).isEmpty())
    }
}
