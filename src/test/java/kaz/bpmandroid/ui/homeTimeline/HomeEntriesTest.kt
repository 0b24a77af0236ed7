/*
 * Runs end-to-end Robolectric tests of Home and its add-entry screens for an onboarded user whom
 * the splash has routed to the main screen. Each test opens an add screen from Home or from the
 * bottom bar's Add dialog, fills it in and saves. It then hands the screen's result back to the
 * main activity and checks either Home's reading pager or the timeline read from
 * HomeTimeLineViewModel. Saves run off the main thread, so `settle` polls the main looper with
 * short sleeps until a condition holds. `opened` must follow right after the action that starts a
 * screen, because it takes the latest for-result intent.
 */
package kaz.bpmandroid.ui.homeTimeline

import android.app.Activity
import kaz.bpmandroid.ui.more.OnboardedUser
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.homeTimeline.viewmodel.HomeTimeLineViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.reminder.AddReminderActivity
import kaz.bpmandroid.ui.splash.SplashActivity
import kaz.bpmandroid.ui.addnotes.ActivityAddNotes
import kaz.bpmandroid.ui.addreading.AddManualReadingActivity
import kaz.bpmandroid.ui.addlifestyle.AddLifestyleActivity
import kaz.bpmandroid.ui.addmedication.AddMedicationActivity
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.util.service.LocalNotificationService
import kaz.bpmandroid.util.preference.constants.Constants as KazConstants
import kaz.bpmandroid.utils.Constants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Home and the entries, as an onboarded user goes through them. */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {

    /**
     * The controller is kept, not just the activity, so `returnFrom` can pause and resume the main
     * screen.
     */
    private lateinit var home: ActivityController<MainNavActivity>
    /**
     * Reads the activity from the controller on each access.
     */
    private val mainNav get() = home.get()

    /** An onboarded user (countries seeded, a visible country selected, user 1 saved) opens the app. */
    @Before
    fun onboardedUser() {
        OnboardedUser.setUp()
        // The splash finds user 1 and routes to the main screen, as at every start of the app.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Lets delayed work the splash posted on the main looper run before its routing intent is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The intent is captured inside the predicate because `nextStartedActivity` hands each
        // started intent out only once.
        var route: Intent? = null
        settle { shadowOf(splash).nextStartedActivity?.also { route = it } != null }
        // The main activity is built from the splash's own intent, so any extras the splash set
        // reach it.
        home = Robolectric.buildActivity(MainNavActivity::class.java, route!!).setup()
        settle()
    }

    /** Lets IO-dispatcher work finish and its results reach the main thread, until [done]. */
    private fun settle(done: () -> Boolean = { false }) {
        // At most 40 rounds of 25 ms, about one second in all. A timeout returns silently, so
        // callers assert the outcome themselves.
        repeat(40) {
            Thread.sleep(25)
            // Runs the main-looper tasks that background work has posted since the last round.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
        }
    }

    /**
     * The `!!` makes a missing id fail at the lookup rather than at a later call.
     */
    private fun Activity.view(id: Int): View = findViewById(id)!!
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun Activity.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The page of Home's readings pager at [position], once it is laid out. */
    private fun homePage(position: Int = 0): View? =
        (mainNav.findViewById<ViewPager2>(R.id.readingViewpager)?.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(position)?.itemView

    /** Starts the screen mainNav (or its Home tab) launched last, as the launcher would. */
    private inline fun <reified T : Activity> opened(): Pair<Intent, T> {
        // Fails with a null dereference if the main screen launched nothing for a result since the
        // last read.
        val started = shadowOf(mainNav).nextStartedActivityForResult.intent
        assertEquals(T::class.java.name, started.component!!.className)
        // `setup()` runs the screen through create, start and resume, so its views and listeners
        // are ready to use.
        return started to Robolectric.buildActivity(T::class.java, started).setup().get()
    }

    /** Hands the finished screen's result back to mainNav and brings mainNav to the front again. */
    private fun returnFrom(started: Intent, screen: Activity) {
        // Saves run off the main thread; the screen finishes once the data is written.
        settle { screen.isFinishing }
        // Turns a screen that never finished within the wait into a failure, instead of passing on
        // an unset result.
        assertTrue(screen.isFinishing)
        // Delivers the screen's result code and data to the main activity as `onActivityResult`
        // would receive them.
        shadowOf(mainNav).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Runs the main screen's pause and resume again, as when it returns to the front, so any
        // work it does on resume is repeated.
        home.pause().resume()
        settle()
    }

    /** The Add item of the bottom bar, then the dialog's row [row]. */
    private fun addFromBottomBar(row: Int) {
        // Selecting the Add item opens a bottom sheet, which the next line takes as the latest
        // dialog.
        mainNav.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.navigationAddItems
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(row)!!.performClick()
    }

    /** Picks today in the date picker the screen opened, and the current time in its time picker. */
    private fun pickDateAndTime() {
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The date dialog's listener shows the time dialog; idling lets it appear before it is
        // looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the time selection reach the screen before the caller reads its save button.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * `firstTry` is an optional systolic/diastolic pair typed first that must be rejected, for
     * example "300" to "82" showing the out-of-range text with the save button disabled.
     */
    private fun addReading(sys: String, dia: String, pulse: String, firstTry: Pair<String, String>? = null) {
        val (started, screen) = opened<AddManualReadingActivity>()
        firstTry?.let { (s, d) ->
            screen.type(R.id.edSys, s)
            screen.type(R.id.edDia, d)
            assertEquals(screen.getString(R.string.your_sys_input_is_out_of_range), screen.textOf(R.id.tv_validationDisplay))
            assertFalse(screen.view(R.id.addTimeline).isEnabled)
        }
        screen.type(R.id.edSys, sys)
        screen.type(R.id.edDia, dia)
        screen.type(R.id.edPulse, pulse)
        // `performClick` returns true only when the button has a click listener, so this also
        // proves the button is wired.
        assertTrue(screen.view(R.id.addTimeline).performClick())
        // no second tap can add the reading again before the screen closes
        assertFalse(screen.view(R.id.addTimeline).isEnabled)
        // Advances the looper clock 600 ms so work the save posted with a delay can run before
        // `returnFrom` waits for the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        returnFrom(started, screen)
    }

    /**
     * Reads the stored timeline for the current user straight from the view model, blocking, and
     * flattens each group's `timeLineValues` into one list.
     */
    private fun timeline() = HomeTimeLineViewModel().getTimeLineData(AppPreferenceHelper.getUserID(mainNav)).blockingGet().flatMap { it.timeLineValues }

    @Test
    fun twoReadingsOneTriedOutOfRangeFirstShowOnHomeInTheirRegionsColour() {
        // With no readings yet, Home shows the quick tutorial in place of the pager.
        assertEquals(View.VISIBLE, mainNav.view(R.id.layQuickTutorial).visibility)
        mainNav.view(R.id.btnAddManualReading).performClick()
        // The first reading comes from Home's button and the second from the bottom bar, so both
        // entry points are covered.
        addReading("128", "82", "71", firstTry = "300" to "82")
        addFromBottomBar(R.id.rvManual)
        addReading("141", "91", "66")
        settle { homePage() != null }

        assertEquals(View.GONE, mainNav.view(R.id.layQuickTutorial).visibility)
        // A page is laid out only once it is the current item, so each position is selected and
        // waited for in turn.
        val shown = (0..1).map { position ->
            mainNav.findViewById<ViewPager2>(R.id.readingViewpager)!!.setCurrentItem(position, false)
            settle { homePage(position) != null }
            homePage(position)!!.let { listOf(it.textOf(R.id.tvSysVal), it.textOf(R.id.tvDiaVal), it.textOf(R.id.tvPulseVal)) }
        }
        // Compared as a set, so the test does not depend on which page holds which reading.
        assertEquals(setOf(listOf("128", "82", "71"), listOf("141", "91", "66")), shown.toSet())
        val page = homePage(1)!!
        val db = kaz.bpmandroid.db.Database(App.DB)
        // The expected colour comes from the database's range lookup for page 1's systolic and
        // diastolic values in the user's region.
        val colour = db.getColorCodeAsPerReadingData(shown[1][0].toLong(), shown[1][1].toLong(), db.getUserFromId(AppPreferenceHelper.getUserID(mainNav))!!.regionId!!)!!.hexColor
        assertEquals(android.graphics.Color.parseColor(colour), page.findViewById<TextView>(R.id.tvSysVal)!!.currentTextColor)
    }

    @Test
    fun aNoteAddedOnAReadingShowsOnHomeAndTheDeletedNoteAndReadingAreGone() {
        mainNav.view(R.id.btnAddManualReading).performClick()
        addReading("118", "76", "64")
        settle { homePage() != null }

        homePage()!!.findViewById<View>(R.id.rlAddNote)!!.performClick()
        val (started, notes) = opened<ActivityAddNotes>()
        notes.type(R.id.edNote, "After a walk")
        assertTrue(notes.view(R.id.addNoteTimeline).performClick())
        returnFrom(started, notes)
        // Waits until the refreshed page shows its notes section, which marks the note as stored.
        settle { homePage()?.findViewById<View>(R.id.clNotesAdded)?.visibility == View.VISIBLE }

        homePage()!!.findViewById<View>(R.id.clNotesAdded)!!.performClick()
        assertEquals("After a walk", homePage()!!.textOf(R.id.tv_notesData))
        // After confirmation, this delete removes only the note: the notes section goes and the
        // add-note button returns, while the reading stays.
        homePage()!!.findViewById<View>(R.id.ivDeleteReading)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { homePage()?.findViewById<View>(R.id.clNotesAdded)?.visibility == View.GONE }
        assertEquals(View.VISIBLE, homePage()!!.findViewById<View>(R.id.rlAddNote)!!.visibility)

        // Deleting the last reading brings the tutorial back and leaves the timeline empty.
        homePage()!!.findViewById<View>(R.id.rlDeleteReading)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { mainNav.view(R.id.layQuickTutorial).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, mainNav.view(R.id.layQuickTutorial).visibility)
        assertTrue(timeline().isEmpty())
    }

    @Test
    fun aReadingWithItsOptionalNoteShowsOnHomeWithTheNote() {
        mainNav.view(R.id.btnAddManualReading).performClick()
        val (started, screen) = opened<AddManualReadingActivity>()
        screen.view(R.id.tvAddNote).performClick()
        // The note screen is started by the reading screen, not by the main one, so its intent and
        // result go through the reading screen.
        val toNote = shadowOf(screen).nextStartedActivityForResult.intent
        val notes = Robolectric.buildActivity(ActivityAddNotes::class.java, toNote).setup().get()
        notes.type(R.id.edNote, "Before coffee")
        notes.view(R.id.addNoteTimeline).performClick()
        // The note is only carried back to the reading screen here; it is stored with the reading
        // when that is saved.
        shadowOf(screen).receiveResult(toNote, shadowOf(notes).resultCode, shadowOf(notes).resultIntent)
        assertEquals("Before coffee", screen.textOf(R.id.tv_notesData))
        // No pulse is typed, so saving with only systolic and diastolic must be accepted.
        screen.type(R.id.edSys, "122")
        screen.type(R.id.edDia, "79")
        screen.view(R.id.addTimeline).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        returnFrom(started, screen)
        settle { homePage() != null }

        homePage()!!.findViewById<View>(R.id.clNotesAdded)!!.performClick()
        assertEquals(listOf("122", "79", "Before coffee"), homePage()!!.run { listOf(textOf(R.id.tvSysVal), textOf(R.id.tvDiaVal), textOf(R.id.tv_notesData)) })
    }

    @Test
    fun aMedicationFromTheAddDialogIsOnTheTimeline() {
        addFromBottomBar(R.id.rvMedication)
        val (started, screen) = opened<AddMedicationActivity>()
        // Saving stays disabled until a date and time are picked.
        assertFalse(screen.view(R.id.addTimeline).isEnabled)
        screen.view(R.id.dateTime).performClick()
        pickDateAndTime()
        assertTrue(screen.view(R.id.addTimeline).performClick())
        returnFrom(started, screen)

        // Exactly one entry must exist, of medication type, marked as taken.
        assertEquals(listOf(Constants.MEDICATION to 1), timeline().map { it.timelineType to it.medication!!.taken })
    }

    /** Rates diet and sleep in the screen the Lifestyle row of the Add dialog opens, and saves. */
    private fun addLifestyle(diet: Float, sleep: Float) {
        addFromBottomBar(R.id.rvLifestyle)
        val (started, screen) = opened<AddLifestyleActivity>()
        screen.view(R.id.dateTime).performClick()
        pickDateAndTime()
        screen.findViewById<RatingBar>(R.id.ratingbar_diet)!!.rating = diet
        screen.findViewById<RatingBar>(R.id.ratingbar_sleep)!!.rating = sleep
        // Saving must be enabled once a date and time and at least these ratings are set.
        assertTrue(screen.view(R.id.addNoteTimeline).isEnabled)
        screen.view(R.id.addNoteTimeline).performClick()
        returnFrom(started, screen)
    }

    /**
     * `single()` fails unless the timeline holds exactly one entry. Ratings are listed as diet,
     * exercise, mood and sleep.
     */
    private fun lifestyleOnTheTimeline() = timeline().single().lifestyleData!!.run { listOf(diet, exercise, mood, sleep) }

    @Test
    fun aLifestyleEntryFromTheAddDialogIsOnTheTimeline() {
        addLifestyle(diet = 4f, sleep = 2f)
        // Exercise and mood were never rated, so they are stored as 0.
        assertEquals(listOf(4, 0, 0, 2), lifestyleOnTheTimeline())
    }

    @Test
    fun aLifestyleEntryEditedFromTheTimelineKeepsItsRowWithTheNewRatings() {
        addLifestyle(diet = 4f, sleep = 2f)
        // what the timeline's edit action sends
        val edit = Intent(mainNav, AddLifestyleActivity::class.java).putExtra(KazConstants.IS_FROM_EDIT, true)
            .putExtra(KazConstants.LIFESTYLEID, timeline().single().lifestyleData!!.lifestyleId)
        // Opens the edit screen directly from an intent carrying the same extras, in place of
        // tapping the timeline.
        val screen = Robolectric.buildActivity(AddLifestyleActivity::class.java, edit).setup().get()
        // Waits for the stored ratings to be loaded into the bars, which happens off the main
        // thread.
        settle { screen.findViewById<RatingBar>(R.id.ratingbar_diet)!!.rating == 4f }
        assertEquals(screen.getString(R.string.edit_lifestyle), screen.textOf(R.id.tvAddLable))
        assertEquals(2f, screen.findViewById<RatingBar>(R.id.ratingbar_sleep)!!.rating)
        screen.findViewById<RatingBar>(R.id.ratingbar_exercise)!!.rating = 3f
        screen.view(R.id.addNoteTimeline).performClick()
        settle { screen.isFinishing }
        // Because `single()` still holds, the edit updated the existing row rather than adding a
        // second one.
        assertEquals(listOf(4, 3, 0, 2), lifestyleOnTheTimeline())
    }

    @Test
    fun aMedicationReminderTappedOpensAddMedication() {
        // Mimics tapping a medication reminder notification: the main activity gets the
        // notification data as an extra.
        val tapped = Intent().putExtra("NOTIFICATION_DATA",
            LocalNotificationService.NotificationData().apply { notificationType = ReminderType.Medication })
        val opened = Robolectric.buildActivity(MainNavActivity::class.java, tapped).setup().get()
        assertEquals(AddMedicationActivity::class.java.name, shadowOf(opened).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachRowOfTheAddDialogOpensItsScreen() {
        val rows = mapOf(R.id.rvManual to AddManualReadingActivity::class.java, R.id.rvNote to ActivityAddNotes::class.java,
            R.id.rvMedication to AddMedicationActivity::class.java, R.id.rvLifestyle to AddLifestyleActivity::class.java,
            R.id.rvReminder to AddReminderActivity::class.java)
        // Each row's intent is read straight after its tap, so every check sees only the screen
        // that row started.
        rows.forEach { (row, screen) ->
            addFromBottomBar(row)
            assertEquals(screen.name, shadowOf(mainNav).nextStartedActivityForResult.intent.component!!.className)
        }
    }

    @Test
    fun theBellOpensTheReminders() {
        mainNav.view(R.id.iv_reminder).performClick()
        assertEquals(AddReminderActivity::class.java.name, shadowOf(mainNav).nextStartedActivity.component!!.className)
    }
}
