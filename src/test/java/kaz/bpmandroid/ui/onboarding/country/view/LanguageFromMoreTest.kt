/*
 * Takes an onboarded user from the More tab into country and language selection, changes both, and
 * checks that the choice reaches preferences, the user's database row and the app locale. The pick
 * helper waits for a bottom sheet's list, binds each row itself to find the one with a given name,
 * clicks it and waits for the sheet to close. Opening the profile screen afterwards confirms that
 * later activities start with the new locale.
 */
package kaz.bpmandroid.ui.onboarding.country.view

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.ui.more.OnboardedUser.tap
import kaz.bpmandroid.ui.profile.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageFromMoreTest {

    @Before
    fun onboarded() = OnboardedUser.setUp()

    /** Taps the row named [name] in the bottom sheet shown under [tag]. */
    private fun CountrySelectionActivity.pick(tag: String, name: String) {
        // Set inside the wait condition once the list exists, and read only after the wait has
        // returned.
        lateinit var list: RecyclerView
        OnboardedUser.waitFor {
            val sheet = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            sheet?.view?.findViewById<RecyclerView>(R.id.countriesRecyclerView)?.also { list = it }?.adapter != null
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Rows are created and bound through the adapter directly because the RecyclerView may
        // have laid out no children; first throws if no row carries the name.
        val row = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }.first { it.itemView.findViewById<TextView>(R.id.itemName)!!.text == name }
        row.itemView.findViewById<android.view.View>(R.id.itemContainer)!!.performClick()
        // Waiting for the sheet to be removed ensures the pick has been applied before the caller
        // reads the field.
        OnboardedUser.waitFor { supportFragmentManager.findFragmentByTag(tag) == null }
    }

    @Test
    fun aNewCountryAndLanguageAreStoredAndApplied() {
        val (mainNav, _) = OnboardedUser.openMore()
        val selection = Robolectric.buildActivity(CountrySelectionActivity::class.java, mainNav.tap(R.id.clLanguages)).setup().get()
        val country = selection.findViewById<TextView>(R.id.countrySelectionEditText)!!
        OnboardedUser.waitFor { country.text.toString() == "United Kingdom" }
        // The loading overlay is a visible ViewGroup under the content view whose first child is a
        // ProgressBar; none may remain once the stored country shows.
        assertFalse("no spinner left over the form", selection.findViewById<ViewGroup>(android.R.id.content)!!.children
            .any { it.isVisible && it is ViewGroup && it.getChildAt(0) is ProgressBar })

        val language = selection.findViewById<TextView>(R.id.langSelectionEditText)!!
        language.performClick()
        selection.pick("LanguageSelector", "English (United Kingdom)")
        assertEquals("English (United Kingdom)", language.text.toString())

        country.performClick()
        selection.pick("CountrySelector", "France")
        // Picking another country empties the language field, because the old language need not
        // belong to the new country.
        assertEquals("a new country asks for the language again", "", language.text.toString())
        language.performClick()
        selection.pick("LanguageSelector", "French")
        selection.findViewById<TextView>(R.id.continueButton)!!.performClick()
        assertTrue(selection.isFinishing)

        val app = App.applicationContext()
        assertEquals("fr-FR", AppPreferenceHelper.getStringPreference(app, AppPreferenceHelper.SELECTED_LANG))
        assertEquals("France", AppPreferenceHelper.getStringPreference(app, AppPreferenceHelper.SELECTED_COUNTRY))
        // The user row is updated in the background, so the test polls until its country id
        // changes before comparing the language id.
        OnboardedUser.waitFor { runBlocking { UserDBTableRepo(App.DB).getUserFromId(1)!!.countryId } == 16L }
        val user = runBlocking { UserDBTableRepo(App.DB).getUserFromId(1)!! }
        assertEquals(AppPreferenceHelper.getLongPreference(app, AppPreferenceHelper.SELECTED_LANG_ID), user.languageId)

        val next = Robolectric.buildActivity(ProfileActivity::class.java, mainNav.tap(R.id.clMyAccount)).setup().get()
        // Both the new activity's configuration and the process default locale must carry the
        // picked tag.
        assertEquals("fr-FR", next.resources.configuration.locales[0].toLanguageTag())
        assertEquals("fr-FR", Locale.getDefault().toLanguageTag())
    }
}
