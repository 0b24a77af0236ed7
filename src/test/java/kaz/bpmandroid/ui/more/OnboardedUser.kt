/*
 * Shared helpers for the More tests. setUp writes the onboarded user and preferences, and tests
 * call it before they open any screen. openMore then opens the home screen on the More tab. tap
 * clicks a row and returns the intent it started. documentsAskedWhile captures standard output to
 * list the loaded documents, and waitFor polls the main looper until a condition holds.
 */
package kaz.bpmandroid.ui.more

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.fragment.MoreFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The state onboarding leaves (as SplashRoutesTest sets it up): user 1 in the United Kingdom, English. */
object OnboardedUser {
    fun setUp() {
        val app = App.applicationContext()
        runBlocking {
            val countries = CountryRepo(App.DB)
            // The country, language, region and colour-code tables are filled first, then
            // updateCountryAndRegionData runs over them; the lookups below depend on these rows.
            countries.insertCountry()
            countries.insertLang()
            countries.insertRegion()
            countries.insertColorCodes()
            countries.updateCountryAndRegionData()
            // first throws NoSuchElementException if no country has exactly this name.
            val uk = countries.getAllCountry().first { it.name == "United Kingdom" }
            // Takes the first language listed for the UK's id; this throws if the country has
            // none.
            val english = countries.getLangByCountryCode(uk.id).first()
            AppPreferenceHelper.setLongPreference(app, AppPreferenceHelper.SELECTED_COUNTRY_ID, uk.id)
            AppPreferenceHelper.setLongPreference(app, AppPreferenceHelper.SELECTED_LANG_ID, english.id)
            // The !! throws if the UK row has no region.
            AppPreferenceHelper.setLongPreference(app, AppPreferenceHelper.SELECTED_REG_ID, uk.regionId!!)
            AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.SELECTED_LANG, english.langCode)
            AppPreferenceHelper.setStringPreference(app, AppPreferenceHelper.SELECTED_COUNTRY, uk.name)
            AppPreferenceHelper.setBooleanPreference(app, AppPreferenceHelper.IS_LANG_APPLY, true)
            // The user row carries the same language, country and region ids as the preferences
            // written above.
            UserDBTableRepo(App.DB).insertUser(User("", 1, "Ann", 0, 0, "Female", 0, 0, 0, "Lee",
                null, 0, 0, 1, null, 0.0, "", null, english.id, uk.id, uk.regionId))
            AppPreferenceHelper.setUserIdPref(app, 1)
        }
    }

    /** The home screen with the More tab selected. */
    fun openMore(): Pair<MainNavActivity, MoreFragment> {
        val mainNav = Robolectric.buildActivity(MainNavActivity::class.java).setup().get()
        // Setting selectedItemId goes through the same selection path as a tap on the More item.
        mainNav.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.navigationMore
        // Idling runs the fragment change the selection posted, so the container then holds
        // MoreFragment; otherwise the cast below throws.
        shadowOf(Looper.getMainLooper()).idle()
        return mainNav to mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) as MoreFragment
    }

    /** Taps a view (past the rows' click throttle) and returns the screen it started, if any. */
    fun MainNavActivity.tap(id: Int): Intent? {
        // Moving the clock a full second before each click keeps back-to-back taps in one test
        // from being ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns and gives null when there is none, so
        // each tap sees only what it started.
        return shadowOf(application).nextStartedActivity
    }

    /** The documents ResourceReader was asked for while [block] ran (it logs each to stdout). */
    fun documentsAskedWhile(block: () -> Unit): List<String> {
        val out = System.out
        val captured = ByteArrayOutputStream()
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(PrintStream(captured, true))
        try {
            block()
        } finally {
            // Restored in finally, so stdout comes back even when block throws.
            System.setOut(out)
        }
        // For example, the line "loadFile: en-GB/a.html" yields "en-GB/a.html"; all other output
        // is dropped.
        return captured.toString().lines().filter { it.startsWith("loadFile: ") }.map { it.removePrefix("loadFile: ") }
    }

    /** Runs the main looper until [done] holds (work on the IO dispatcher lands there). */
    fun waitFor(done: () -> Boolean) {
        // Up to 100 passes with 50 ms sleeps, which is about 5 s.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        // One last check after the final sleep; it throws IllegalStateException("timed out") if
        // done is still false.
        check(done()) { "timed out" }
    }
}
