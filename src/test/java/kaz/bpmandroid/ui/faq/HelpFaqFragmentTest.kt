/*
 * Drives the Help screen as an onboarded user whose stored language is French, and checks that the
 * FAQ fragment loads exactly the French FAQ asset into its WebView. It then walks every distinct
 * language code in the country table, pulls the `javascript:ok.X()` links out of each language's
 * FAQ, and calls those methods on the bridge registered under "ok", checking which screen each
 * call starts. Finally the back button must return to the More fragment.
 */
package kaz.bpmandroid.ui.faq

import android.webkit.JavascriptInterface
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.ResourceReader
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.ui.more.OnboardedUser.tap
import kaz.bpmandroid.ui.more.fragment.MoreFragment
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.util.MyJsInterface
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.runBlocking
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
        // The stored language picks which FAQ asset is read, so the expected path at the first
        // assertion is "fr-FR/BHHFAQ.html".
        AppPreferenceHelper.setStringPreference(App.applicationContext(), AppPreferenceHelper.SELECTED_LANG, "fr-FR")
    }

    @Test
    fun helpShowsTheLanguagesFaqWhoseBridgeOpensTheChartAndPrivacy() {
        val (mainNav, _) = OnboardedUser.openMore()
        // Only the asset paths requested during the Help tap are recorded, so exactly one FAQ
        // document must be asked for.
        val asked = OnboardedUser.documentsAskedWhile { mainNav.tap(R.id.clHelp) }
        val faq = mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) as HelpFaqFragment
        val web = shadowOf(faq.binding.legalWebView)

        assertEquals(listOf("fr-FR/BHHFAQ.html"), asked)
        // The WebView must receive the asset's text unchanged as the data of
        // `loadDataWithBaseURL`.
        assertEquals(ResourceReader().loadFile("fr-FR/BHHFAQ.html").toString(), web.lastLoadDataWithBaseURL.data)

        // each language's FAQ links to the chart and the privacy notice through the bridge; a link
        // is followed as the WebView runs it, by calling the bridge method it names
        val bridge = web.getJavascriptInterface("ok") as MyJsInterface
        // `distinct` is needed because several countries can share one language code; the count of
        // 19 pins the set, so a new language also needs an FAQ carrying both links.
        val langs = runBlocking { CountryRepo(App.DB).getAllLang() }.map { it.langCode }.distinct()
        assertEquals(19, langs.size)
        langs.forEach { lang ->
            val calls = Regex("""href="javascript:ok\.(\w+)\(\)"""").findAll(ResourceReader().loadFile("$lang/BHHFAQ.html").toString()).map { it.groupValues[1] }.toList()
            assertEquals(lang, listOf("OnColorCharClick", "OnPrivacyClick"), calls)
            val opened = calls.map {
                // `getMethod` with no argument types finds only a public no-argument method, and
                // the annotation check confirms the WebView would expose it to page scripts.
                MyJsInterface::class.java.getMethod(it).also { m -> assertTrue(m.isAnnotationPresent(JavascriptInterface::class.java)) }.invoke(bridge)
                // Each `nextStartedActivity` call takes the latest started intent, so each link's
                // screen is read before the next link is followed.
                shadowOf(mainNav).nextStartedActivity
            }
            assertEquals(BPMColorChartActivity::class.java.name, opened[0].component!!.className)
            assertEquals(Constants.PRIVACY_POLICY_WEB, opened[1].getStringExtra(Constants.INTENT_ACTIVITY_FROM))
        }

        mainNav.tap(R.id.backButton)
        assertTrue(mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) is MoreFragment)
    }
}
