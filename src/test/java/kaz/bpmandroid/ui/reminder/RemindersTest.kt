/*
 * Robolectric tests that drive the reminder screens end to end and check what they leave in the
 * shadow AlarmManager and NotificationManager. Robolectric starts no activity itself, so each step
 * reads the intent the previous screen recorded and builds the next activity from it. Where the
 * list waits for a result, the test hands back RESULT_OK by hand. addReminder chains the helpers
 * in the order the form demands: date and time through pickTime, a repeat and maybe an end through
 * pickInSheet, then Save, with until polling anything that completes later. The setup grants
 * notifications and exact alarms for every test, and the permission test turns both off itself.
 */
package kaz.bpmandroid.ui.reminder

import android.Manifest
import kaz.bpmandroid.ui.more.OnboardedUser
import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addmedication.AddMedicationActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.pairing.ReminderAlertActivity
import kaz.bpmandroid.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * The Robolectric application; both manager shadows below are looked up from it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the system service and its shadow afresh instead of keeping
     * one from construction.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to step expected alarm
     * times: at + 2 * day is 172,800,000 ms after at.
     */
    private val day = 24 * 60 * 60 * 1000L

    /** An onboarded user 1 with a selected country, as SplashRoutesTest sets one up. */
    @Before
    fun onboard() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Exact alarms are allowed by default; theFormAsksForNotificationsAndThenForExactAlarms
        // switches this off for its own run.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        OnboardedUser.setUp()
    }

    /**
     * Polls condition until it holds, failing with "timed out waiting for what" after seconds of
     * wall-clock time, 30 by default. Each false check sleeps 20 ms so background threads can
     * progress, then drains the main looper so results they post back run. A condition that is
     * already true returns at once without idling.
     */
    private fun until(what: String, seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A finger tap, which (unlike performClick) a disabled view ignores. */
    private fun tap(view: View) {
        // Both events use one timestamp as down time and event time, at the point (1, 1) in the
        // view's own coordinates.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // A view posts its click when it handles ACTION_UP, so the main looper is drained to run
        // it before the caller looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setup() takes the list activity through create, start and resume, so its views exist when it
     * is returned.
     */
    private fun openList() = Robolectric.buildActivity(AddReminderActivity::class.java).setup().get()

    private fun rows(list: Activity) = list.requireViewById<RecyclerView>(R.id.remindersRecyclerView)

    /**
     * Opens a form field's bottom sheet by clicking the field's EditText, then clicks the sheet
     * row whose repeatType text equals label. The sheet is the last BottomSheetDialogFragment in
     * the fragment manager, the one added most recently; first throws if no row matches.
     */
    private fun pickInSheet(form: AddBPMMedicationReminderActivity, field: Int, label: String) {
        form.requireViewById<TextInputLayout>(field).editText!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = form.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().last()
        val recycler = sheet.requireView().requireViewById<RecyclerView>(R.id.repeatTypesRecycler)
        (0 until recycler.adapter!!.itemCount).map { position ->
            recycler.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            recycler.findViewHolderForAdapterPosition(position)!!.itemView
        }.first { it.requireViewById<TextView>(R.id.repeatType).text == label }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets date and time through the two dialogs the dateTime view opens in turn, the time picker
     * appearing only once the date is confirmed. Seconds are not picked, so at should have zero
     * seconds, as tomorrowAt gives.
     */
    private fun pickTime(form: AddBPMMedicationReminderActivity, at: DateTime) {
        form.requireViewById<View>(R.id.dateTime).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Joda months run 1–12 and DatePicker months 0–11: March is monthOfYear 3 and is
            // passed as 2.
            updateDate(at.year, at.monthOfYear - 1, at.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(at.hourOfDay, at.minuteOfHour)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Fills the form the list's button opens and saves it; returns once the list shows [rowsAfter] rows. */
    private fun addReminder(list: AddReminderActivity, button: Int, at: DateTime, repeat: String, endRepeat: String?,
                            rowsAfter: Int, pastFirst: Boolean = false) {
        list.requireViewById<View>(button).performClick()
        // The intent the list asked to start for a result; the form is built from it so it gets
        // the same extras, and the list later receives its result for it.
        val started = shadowOf(list).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddBPMMedicationReminderActivity::class.java, started.intent).setup().get()
        val save = form.requireViewById<View>(R.id.save)
        // Save starts disabled, and tapping it then must not close the form.
        assertFalse(save.isEnabled)
        tap(save)
        assertFalse(form.isFinishing)

        pickTime(form, at)
        assertFalse(save.isEnabled) // still no repeat
        pickInSheet(form, R.id.reminderRepeat, repeat)
        // The end-repeat field is shown exactly when the repeat needs an end: these tests pass
        // null for "Never" and an end label otherwise.
        assertEquals(endRepeat != null, form.requireViewById<View>(R.id.reminderEndRepeat).visibility == View.VISIBLE)
        if (endRepeat != null) {
            assertFalse(save.isEnabled) // repeating, but no end of repeat yet
            pickInSheet(form, R.id.reminderEndRepeat, endRepeat)
        }
        assertTrue(save.isEnabled)
        if (pastFirst) {
            // the current minute has begun already by the time Save is tapped: a later one is asked for
            pickTime(form, DateTime.now())
            tap(save)
            val refusal = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("This time has passed. Please choose a later time.", refusal.requireViewById<TextView>(android.R.id.message).text.toString())
            refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertFalse(form.isFinishing)
            // at is picked again before the final Save so the saved reminder starts at the
            // expected time.
            pickTime(form, at)
        }
        tap(save)
        // Polled, since the form may finish only after work its save starts elsewhere has run.
        until("the form to close") { form.isFinishing }
        // Delivers RESULT_OK to the list as returning to it would; the row count is then polled
        // until the saved reminder is listed.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        until("the list to show $rowsAfter rows") { rows(list).childCount == rowsAfter }
    }

    /**
     * Trigger times in ascending order, so checks do not depend on the order alarms were set in.
     */
    private fun alarmTimes() = alarms.scheduledAlarms.map { it.triggerAtTime }.sorted()

    /**
     * The next calendar day at hour:00:00.000 in the default time zone, which is in the future
     * whatever time the test runs.
     */
    private fun tomorrowAt(hour: Int) = DateTime.now().plusDays(1).withTime(hour, 0, 0, 0)

    @Test
    fun aDailyBpmReminderIsListedAndSetsAnAlarmForEachDay() {
        val list = openList()
        val at = tomorrowAt(8)
        // pastFirst makes addReminder try the current minute first and be refused before saving
        // at.
        addReminder(list, R.id.remindersBPMButton, at, "Daily", "Never", rowsAfter = 1, pastFirst = true)

        val row = rows(list).getChildAt(0)
        assertEquals("Blood pressure reading", row.requireViewById<TextView>(R.id.reminderTypeText).text)
        assertEquals("Daily", row.requireViewById<TextView>(R.id.reminderSubtitle).text)
        // Daily with end "Never" gives 15 alarms: (0..14) yields at, at + 1 day, …, at + 14 days.
        until("the alarms") { alarms.scheduledAlarms.size == 15 }
        assertEquals((0..14).map { at.millis + it * day }, alarmTimes())
    }

    @Test
    fun aWeeklyMedicationReminderWithAnEndDateIsListedAndSetsAnAlarmForEachWeek() {
        val list = openList()
        val at = tomorrowAt(9)
        // "After two weeks" ends the weekly repeat at at + 14 days, which the row shows as its
        // additional info.
        addReminder(list, R.id.remindersMedicationButton, at, "Weekly", "After two weeks", rowsAfter = 1)

        val row = rows(list).getChildAt(0)
        assertEquals("Medication", row.requireViewById<TextView>(R.id.reminderTypeText).text)
        assertEquals("Weekly", row.requireViewById<TextView>(R.id.reminderSubtitle).text)
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.reminderAdditionalInfoLayout).visibility)
        assertEquals(DatePrinterService(list).printShortDateTime(DateTime(at.millis + 14 * day)),
            row.requireViewById<TextView>(R.id.reminderAdditionalInfo).text.toString()) // the end date
        until("the alarms") { alarms.scheduledAlarms.size == 3 }
        // Weekly up to and including the end gives three alarms, 0, 7 and 14 days after at.
        assertEquals(listOf(at.millis, at.millis + 7 * day, at.millis + 14 * day), alarmTimes())
    }

    @Test
    fun aFiringAlarmPostsTheReminderNotification() {
        // Repeat "Never" needs no end, so endRepeat is null and exactly one alarm is expected.
        addReminder(openList(), R.id.remindersBPMButton, tomorrowAt(8), "Never", null, rowsAfter = 1)
        until("the alarm") { alarms.scheduledAlarms.size == 1 }

        // Firing runs the alarm's PendingIntent as the system would at its trigger time.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        until("the notification") { notifications.allNotifications.size == 1 }
        val posted = notifications.allNotifications.single()
        assertEquals("Time to measure", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Take your blood pressure reading now.", posted.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun tappingAMedicationNotificationOpensAddMedication() {
        addReminder(openList(), R.id.remindersMedicationButton, tomorrowAt(9), "Never", null, rowsAfter = 1)
        until("the alarm") { alarms.scheduledAlarms.size == 1 }
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        until("the notification") { notifications.allNotifications.size == 1 }

        // The notification's content intent, read back through its PendingIntent shadow, is what a
        // tap would start.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // Moves the main looper's clock 3 s past the splash's wait; the route is then polled
        // because it is decided off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var route: Intent? = null
        until("the splash route") {
            // Each poll drains every activity the splash has started so far, since
            // generateSequence stops at the first null, and keeps the MainNav intent in route.
            generateSequence { shadowOf(splash).nextStartedActivity }
                .firstOrNull { it.component?.className == MainNavActivity::class.java.name }?.also { route = it } != null
        }
        val mainNav = Robolectric.buildActivity(MainNavActivity::class.java, route).setup().get()
        // MainNavActivity built from the splash's intent must go on to start
        // AddMedicationActivity; the started list is the failure message.
        val opened = generateSequence { shadowOf(mainNav).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), AddMedicationActivity::class.java.name in opened)
    }

    @Test
    fun aRebootSetsTheAlarmsAgain() {
        val at = tomorrowAt(8)
        // "After 2 days" on a daily reminder gives three alarms: at, at + 1 day and at + 2 days.
        addReminder(openList(), R.id.remindersBPMButton, at, "Daily", "After 2 days", rowsAfter = 1)
        until("the alarms") { alarms.scheduledAlarms.size == 3 }

        val alarmManager = app.getSystemService(AlarmManager::class.java)!!
        alarms.scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) } // a reboot forgets every alarm
        // setPackage limits the boot broadcast to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        until("the alarms again") { alarms.scheduledAlarms.size == 3 }
        // The same three times return, so they are rebuilt from the stored reminder after the
        // cancel above.
        assertEquals(listOf(at.millis, at.millis + day, at.millis + 2 * day), alarmTimes())
    }

    @Test
    fun editingAReminderMovesItsAlarms() {
        val list = openList()
        addReminder(list, R.id.remindersBPMButton, tomorrowAt(8), "Daily", "After 2 days", rowsAfter = 1)
        until("the alarms") { alarms.scheduledAlarms.size == 3 }

        val row = rows(list).getChildAt(0)
        row.performClick()
        row.requireViewById<View>(R.id.reminderEdit).performClick()
        val started = shadowOf(list).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddBPMMedicationReminderActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The form opens with repeat and end already filled, so Save must close it after only the
        // time changes.
        assertEquals("Daily", form.requireViewById<TextInputLayout>(R.id.reminderRepeat).editText!!.text.toString())
        val later = tomorrowAt(20)
        pickTime(form, later)
        tap(form.requireViewById(R.id.save))
        until("the form to close") { form.isFinishing }
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, Intent())

        // The same three daily slots moved to 20:00; the poll needs an exact match, so the 08:00
        // alarms must have been cancelled too.
        val moved = listOf(later.millis, later.millis + day, later.millis + 2 * day)
        until("the moved alarms, not ${alarmTimes().map { DateTime(it) }}") { alarmTimes() == moved }
    }

    @Test
    fun deletingAReminderCancelsItsAlarms() {
        val list = openList()
        addReminder(list, R.id.remindersMedicationButton, tomorrowAt(9), "Weekly", "After two weeks", rowsAfter = 1)
        until("the alarms") { alarms.scheduledAlarms.size == 3 }

        val row = rows(list).getChildAt(0)
        row.performClick()
        row.requireViewById<View>(R.id.reminderDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("the alarms to go") { alarms.scheduledAlarms.isEmpty() }
        // Moves the main looper's clock 2 s on so work posted with a delay during deletion can run
        // before the row is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        until("the row to go") { rows(list).childCount == 0 }
    }

    @Test
    fun theFormAsksForNotificationsAndThenForExactAlarms() {
        // Both permissions start off, so the form must ask for both, notifications first.
        notifications.setNotificationsEnabled(false)
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val list = openList()
        list.requireViewById<View>(R.id.remindersBPMButton).performClick()
        val formController = Robolectric.buildActivity(AddBPMMedicationReminderActivity::class.java,
            shadowOf(list).nextStartedActivityForResult.intent).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = formController.get()
        // Confirming the first alert sends the user to this app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(form).nextStartedActivity.action)

        notifications.setNotificationsEnabled(true) // back from the settings
        // Pausing and resuming stands for coming back from settings; the form then moves on to
        // exact alarms through ReminderAlertActivity.
        formController.pause().resume()
        val alert = shadowOf(form).nextStartedActivity
        assertEquals(ReminderAlertActivity::class.java.name, alert.component!!.className)
        val alertController = Robolectric.buildActivity(ReminderAlertActivity::class.java, alert).setup()
        alertController.get().requireViewById<View>(R.id.tv_continue).performClick()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(alertController.get()).nextStartedActivity.action)

        ShadowAlarmManager.setCanScheduleExactAlarms(true) // back from the settings
        alertController.pause().resume()
        // Once exact alarms are allowed, resuming the alert makes it finish.
        assertTrue(alertController.get().isFinishing)
    }

    @Test
    fun theHomeBellShowsWhetherRemindersExist() {
        val home = Robolectric.buildActivity(MainNavActivity::class.java).setup()
        val topbar = home.get().supportFragmentManager.findFragmentById(R.id.navHostContainer)!!.requireView()
            .requireViewById<View>(R.id.topbar)
        // The bell's badge is the frame's foreground, null until a BadgeDrawable is attached.
        fun bell() = topbar.requireViewById<FrameLayout>(R.id.frame).foreground as? BadgeDrawable
        until("the bell") { bell() != null }
        // With no reminders saved, the badge exists but is hidden.
        assertFalse(bell()!!.isVisible)

        topbar.requireViewById<View>(R.id.iv_reminder).performClick()
        val opened = generateSequence { shadowOf(home.get()).nextStartedActivity }
            .first { it.component?.className == AddReminderActivity::class.java.name }
        // Home is paused and stopped as when the list covers it, then restarted and resumed after
        // the save so its resume path runs again.
        home.pause().stop()
        addReminder(Robolectric.buildActivity(AddReminderActivity::class.java, opened).setup().get(),
            R.id.remindersBPMButton, tomorrowAt(8), "Never", null, rowsAfter = 1)
        home.restart().resume()
        until("the bell") { bell() != null }
    }
}
