package kaz.bpmandroid.ui.faq

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.ResourceReader
import kaz.bpmandroid.application.App
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.ui.more.OnboardedUser.tap
import kaz.bpmandroid.ui.more.fragment.MoreFragment
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.util.MyJsInterface
import kaz.bpmandroid.util.preference.constants.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpFaqFragmentTest {

    @Before
    fun onboardedInFrench() {
        OnboardedUser.setUp()
        AppPreferenceHelper.setStringPreference(App.applicationContext(), AppPreferenceHelper.SELECTED_LANG, "fr-FR")
    }

    @Test
    fun helpShowsTheLanguagesFaqWhoseBridgeOpensTheChartAndPrivacy() {
        val (mainNav, _) = OnboardedUser.openMore()
        val asked = OnboardedUser.documentsAskedWhile { mainNav.tap(R.id.clHelp) }
        val faq = mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) as HelpFaqFragment
        val web = shadowOf(faq.binding.legalWebView)

        assertEquals(listOf("fr-FR/BHHFAQ.html"), asked)
        assertEquals(ResourceReader().loadFile("fr-FR/BHHFAQ.html").toString(), web.lastLoadDataWithBaseURL.data)

        val bridge = web.getJavascriptInterface("ok") as MyJsInterface
        bridge.OnColorCharClick()
        assertEquals(BPMColorChartActivity::class.java.name, shadowOf(mainNav).nextStartedActivity.component!!.className)
        bridge.OnPrivacyClick()
        assertEquals(Constants.PRIVACY_POLICY_WEB, shadowOf(mainNav).nextStartedActivity.getStringExtra(Constants.INTENT_ACTIVITY_FROM))

        mainNav.tap(R.id.backButton)
        assertTrue(mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) is MoreFragment)
    }
}
