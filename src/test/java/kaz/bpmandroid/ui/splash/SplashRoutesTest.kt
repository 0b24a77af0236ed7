package kaz.bpmandroid.ui.splash

import android.os.Looper
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.homeTimeline.fragment.HomeTimeLineFragment
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.welcome.WelcomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashRoutesTest {

    /** Launches the splash, lets its 3 s pass and returns the screen it started. */
    private fun routeFromSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().let {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // the route is decided after a look-up on the IO dispatcher
        // (a sequence of the polls: generateSequence's own lambda would end it at the first null)
        (1..100).asSequence().map { _ -> Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); shadowOf(it.application).nextStartedActivity }
            .firstOrNull { route -> route != null }
    }

    @Test
    fun anEmptyInstallGoesToWelcome() {
        assertEquals(WelcomeActivity::class.java.name, routeFromSplash()!!.component!!.className)
    }

    @Test
    fun aSavedUserWithAVisibleCountryGoesToTheHomeTab() {
        OnboardedUser.setUp()

        val route = routeFromSplash()!!
        assertEquals(MainNavActivity::class.java.name, route.component!!.className)

        val mainNav = Robolectric.buildActivity(MainNavActivity::class.java, route).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) is HomeTimeLineFragment)
    }
}
