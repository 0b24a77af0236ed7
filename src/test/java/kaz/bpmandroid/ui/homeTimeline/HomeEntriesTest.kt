package kaz.bpmandroid.ui.homeTimeline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.addreading.AddManualReadingActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {

    private lateinit var mainNav: MainNavActivity

    /** An onboarded user: countries seeded, a visible country selected, user 1 saved. */
    @Before
    fun onboardedUser() {
        val app = App.applicationContext()
        runBlocking {
            val countries = CountryRepo(App.DB)
            countries.insertCountry()
            countries.insertLang()
            countries.insertRegion()
            countries.insertColorCodes()
            countries.updateCountryAndRegionData()
            val visible = countries.getAllCountry().first { it.visibiltiy == 1L }
            AppPreferenceHelper.setLongPreference(app, AppPreferenceHelper.SELECTED_COUNTRY_ID, visible.id)
            UserDBTableRepo(App.DB).insertUser(User(null, 1, "Ann", null, null, null, null, null, null, "Lee",
                null, null, null, 0, null, null, null, null, 2, visible.id, visible.regionId))
        }
        mainNav = Robolectric.buildActivity(MainNavActivity::class.java).setup().get()
        settle()
    }

    /** Lets the IO-dispatcher work finish and its results reach the main thread. */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(40) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
        }
    }

    private fun Activity.view(id: Int): View = findViewById(id)!!
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun Activity.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun homePage(): View? =
        (mainNav.findViewById<ViewPager2>(R.id.readingViewpager)?.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView)
            ?.getChildAt(0)

    private fun addReading(sys: String, dia: String, pulse: String, firstTry: Pair<String, String>? = null) {
        val started = shadowOf(mainNav).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(AddManualReadingActivity::class.java, started).setup().get()
        firstTry?.let { (s, d) ->
            screen.type(R.id.edSys, s)
            screen.type(R.id.edDia, d)
            assertEquals(screen.getString(R.string.your_sys_input_is_out_of_range),
                screen.textOf(R.id.tv_validationDisplay))
            assertFalse(screen.view(R.id.addTimeline).isEnabled)
        }
        screen.type(R.id.edSys, sys)
        screen.type(R.id.edDia, dia)
        screen.type(R.id.edPulse, pulse)
        assertTrue(screen.view(R.id.addTimeline).performClick())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(screen.isFinishing)
        shadowOf(mainNav).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun aManualReadingTriedOutOfRangeFirstShowsOnHome() {
        assertEquals(View.VISIBLE, mainNav.view(R.id.layQuickTutorial).visibility)
        mainNav.view(R.id.btnAddManualReading).performClick()
        addReading("128", "82", "71", firstTry = "300" to "82")
        settle { homePage() != null }
        val page = homePage()!!
        assertEquals("128", page.textOf(R.id.tvSysVal))
        assertEquals("82", page.textOf(R.id.tvDiaVal))
        assertEquals("71", page.textOf(R.id.tvPulseVal))
    }
}
