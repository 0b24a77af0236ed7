/*
 * Tests the terms screen. Accept is enabled only while the terms, privacy and health-data boxes
 * are all ticked. Each row opens LegalWebActivity with the matching document in the selected
 * language. A second test seeds the language table and checks that every language has all four
 * legal and help documents.
 */
package kaz.bpmandroid.ui.onboarding.accpatance

import android.content.Intent
import android.webkit.WebView
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.ResourceReader
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.ui.onboarding.Taps
import kaz.bpmandroid.ui.onboarding.Taps.v
import kaz.bpmandroid.ui.view.LegalWebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AcceptanceActivityTest {

    @Test
    fun acceptWaitsForAllThreeBoxesAndEachRowOpensItsDocument() {
        // Set before the screen opens, so the documents loaded below must be the de-DE ones.
        AppPreferenceHelper.setStringPreference(App.applicationContext(), AppPreferenceHelper.SELECTED_LANG, "de-DE")
        val screen = Taps.open(Intent(App.applicationContext(), AcceptanceActivity::class.java), AcceptanceActivity::class.java)
        val accept = screen.v(R.id.acceptButton)
        assertFalse(accept.isEnabled)
        Taps.tap(screen.v(R.id.chkTerms))
        Taps.tap(screen.v(R.id.chkPrivacy))
        assertFalse(accept.isEnabled)
        Taps.tap(screen.v(R.id.chkHealthData))
        assertTrue(accept.isEnabled)
        // Unticking any box, here terms, disables accept again.
        Taps.tap(screen.v(R.id.chkTerms))
        assertFalse(accept.isEnabled)

        mapOf(R.id.rlTerms to "Terms of Use", R.id.rlAccept to "Privacy Notice", R.id.rlHealthData to "Health Data")
            .forEach { (row, title) ->
                Taps.tap(screen.v(row))
                val page = Taps.go(screen, LegalWebActivity::class.java)
                // The HTML that LegalWebActivity passed to loadDataWithBaseURL, read through the
                // WebView's shadow.
                val html = shadowOf(page.v(R.id.legal_web_view) as WebView).lastLoadDataWithBaseURL.data
                // The page must carry both the row's heading and the lang="de-DE" attribute; on
                // failure the HTML is the message.
                assertTrue(html, html.contains("<h1>$title</h1>") && html.contains("lang=\"de-DE\""))
                // 650 ms is just over the 600 ms window, so the next row's tap is not ignored.
                Thread.sleep(650) // the rows ignore a second tap within 600 ms
            }
    }

    @Test
    fun everySelectableLanguageHasTheLegalAndHelpDocuments() {
        val langs = runBlocking {
            CountryRepo(App.DB).run { insertCountry(); insertLang(); insertRegion(); insertColorCodes() }
            CountryRepo(App.DB).getAllLang()
        }
        // The seeded table must hold exactly 19 languages.
        assertEquals(19, langs.size)
        val res = App.applicationContext().resources
        val docs = listOf("BHHPrivacyNotice.html", "BHHTermsOfUse.html",
            res.getString(R.string.legal_health_data_doc_name), res.getString(R.string.help_faq_doc_name))
        // Every pair is loaded, 19 × 4 = 76 files, and each must be found.
        for (lang in langs) for (doc in docs) {
            assertNotNull("${lang.langCode}/$doc", ResourceReader().loadFile("${lang.langCode}/$doc"))
        }
    }
}
