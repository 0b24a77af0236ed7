/*
 * Checks the country and language screen from two entry points and across a rotation. Before each
 * test the country, language, region and colour-code tables are filled and a country and language
 * are stored in preferences. The screen opened from More therefore finds a prior choice, while the
 * forced-selection path starts blank and ends on the main screen. The rotation test collects
 * errors sent to RxJava's global handler and requires there to be none.
 */
package kaz.bpmandroid.ui.onboarding.country.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.Taps
import kaz.bpmandroid.ui.onboarding.Taps.v
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountrySelectionCallersTest {
    private val app = App.applicationContext()

    @Before
    fun storedChoice() {
        // runBlocking makes the inserts finish before any activity queries the tables, and @Before
        // repeats this for every test.
        runBlocking { CountryRepo(App.DB).run { insertCountry(); insertLang(); insertRegion(); insertColorCodes() } }
        AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.SELECTED_COUNTRY, "United Kingdom")
        AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.SELECTED_LANG, "en-GB")
    }

    @Test
    fun fromMoreTheStoredChoiceIsShownAndContinueGoesBack() {
        val screen = Taps.open(Intent(app, CountrySelectionActivity::class.java).putExtra(Constants.IS_FROM_MORE, true),
            CountrySelectionActivity::class.java)
        val continueButton = screen.v(R.id.continueButton)
        // The stored language is filled in asynchronously, so the test waits until continue is
        // enabled before reading the two fields.
        Taps.await("the stored language") { continueButton.takeIf { it.isEnabled } }
        assertEquals("United Kingdom", (screen.v(R.id.countrySelectionEditText) as TextView).text.toString())
        assertEquals("English (United Kingdom)", (screen.v(R.id.langSelectionEditText) as TextView).text.toString())
        Taps.tap(continueButton)
        assertTrue(screen.isFinishing)
        // Opened from More, continue only finishes the screen and starts nothing else, but it
        // still writes the country id to preferences.
        assertNull(shadowOf(screen.application).nextStartedActivity)
        assertEquals(48L, AppPreferenceHelper.getLongPreference(app, AppPreferenceHelper.SELECTED_COUNTRY_ID))
    }

    @Test
    fun aForcedSelectionStartsEmptyAndEndsOnTheMainScreen() {
        val screen = Taps.open(Intent(app, CountrySelectionActivity::class.java)
            .putExtra(Constants.FORCE_COUNTRY_SELECTION_WITH_PROFILE, true), CountrySelectionActivity::class.java)
        assertEquals("", (screen.v(R.id.countrySelectionEditText) as TextView).text.toString())
        Taps.tap(screen.v(R.id.countrySelectionEditText))
        Taps.pickRow(screen, "CountrySelector", "Germany")
        Taps.tap(screen.v(R.id.langSelectionEditText))
        Taps.pickRow(screen, "LanguageSelector", "German")
        Taps.tap(screen.v(R.id.continueButton))
        val home = Taps.next(screen, MainNavActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK replaces the task, so back cannot return to the forced
        // selection.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("de-DE", AppPreferenceHelper.getStringPreference(app, AppPreferenceHelper.SELECTED_LANG))
    }

    @Test
    fun theLanguageSheetListsTheCountrysLanguagesAndStillPicksAfterRotation() {
        val crashes = mutableListOf<Throwable>()
        // Errors that RxJava cannot hand to a subscriber reach this handler instead of being
        // rethrown, so they are collected and checked at the end.
        RxJavaPlugins.setErrorHandler { crashes += it }
        val controller = Robolectric.buildActivity(CountrySelectionActivity::class.java, Intent(app, CountrySelectionActivity::class.java)
            .putExtra(Constants.FORCE_COUNTRY_SELECTION_WITH_PROFILE, true)).setup()
        Taps.tap(controller.get().v(R.id.countrySelectionEditText))
        Taps.pickRow(controller.get(), "CountrySelector", "Germany")
        Taps.tap(controller.get().v(R.id.langSelectionEditText))
        // recreate destroys and rebuilds the activity as a rotation does; the sheet must be found
        // again on the new instance.
        val rotated = controller.recreate().get()
        val list = Taps.await("the language list") {
            rotated.supportFragmentManager.findFragmentByTag("LanguageSelector")?.view
                ?.findViewById<RecyclerView>(R.id.countriesRecyclerView)?.adapter?.takeIf { it.itemCount > 0 }
        }
        // Germany has exactly one language in the inserted data, so the sheet shows one row.
        assertEquals(1, list.itemCount)
        Taps.pickRow(rotated, "LanguageSelector", "German")
        assertEquals("German", (rotated.v(R.id.langSelectionEditText) as TextView).text.toString())
        // The handler is reset before asserting, so a failing assertion does not leave it
        // installed for later tests.
        RxJavaPlugins.reset()
        assertEquals("the sheet left behind gets no list", emptyList<Throwable>(), crashes)
    }
}
