/*
 * With an onboarded user and German chosen, opens the More tab and, for the privacy and terms rows
 * in turn, builds the LegalWebActivity each row's tap starts. Each must request only its de-DE
 * HTML file, load that file's text into the WebView and show the row's title in the toolbar.
 */
package kaz.bpmandroid.ui.view

import android.webkit.WebView
import android.widget.TextView
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.ResourceReader
import kaz.bpmandroid.application.App
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.ui.more.OnboardedUser.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalWebActivityTest {

    @Before
    fun onboardedInGerman() {
        OnboardedUser.setUp()
        // Set after setUp, so German holds whatever setUp stored.
        AppPreferenceHelper.setStringPreference(App.applicationContext(), AppPreferenceHelper.SELECTED_LANG, "de-DE")
    }

    @Test
    fun privacyAndTermsRowsShowTheLanguagesDocuments() {
        val (mainNav, _) = OnboardedUser.openMore()
        for ((row, document, title) in listOf(
            Triple(R.id.clPrivacy, "de-DE/BHHPrivacyNotice.html", R.string.privacy_policy),
            Triple(R.id.clTermsCondition, "de-DE/BHHTermsOfUse.html", R.string.terms_and_conditions))) {
            val intent = mainNav.tap(row)!!
            // lateinit because it is assigned inside the lambda documentsAskedWhile runs.
            lateinit var legal: LegalWebActivity
            assertEquals(listOf(document), OnboardedUser.documentsAskedWhile {
                legal = Robolectric.buildActivity(LegalWebActivity::class.java, intent).setup().get()
            })
            // The page data must equal the file as ResourceReader reads it.
            assertEquals(ResourceReader().loadFile(document).toString(),
                shadowOf(legal.findViewById<WebView>(R.id.legal_web_view)!!).lastLoadDataWithBaseURL.data)
            assertEquals(legal.getString(title), legal.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
        }
    }
}
