/*
 * Edits the onboarded user's first name from My Account and checks three outcomes. A blank name is
 * refused and keeps the screen open. A real name is saved to the database, and it is shown when
 * the profile is opened again from the same intent.
 */
package kaz.bpmandroid.ui.profile

import android.view.View
import android.widget.EditText
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.ui.more.OnboardedUser.tap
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
class ProfileEditTest {

    @Before
    fun onboarded() = OnboardedUser.setUp()

    @Test
    fun anEditFromMyAccountIsSavedAndShownOnTheNextOpen() {
        val (mainNav, _) = OnboardedUser.openMore()
        val fromMore = mainNav.tap(R.id.clMyAccount)!!
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, fromMore).setup().get()
        val firstName = profile.findViewById<EditText>(R.id.firstName)!!
        assertEquals("Ann", firstName.text.toString())
        // The fields stay read-only until the edit control is tapped.
        assertFalse(firstName.isEnabled)

        profile.findViewById<View>(R.id.clEdit)!!.performClick()
        // A name of only spaces counts as blank, so the validation text appears and the screen
        // stays open.
        firstName.setText(" ")
        profile.findViewById<View>(R.id.continueButton)!!.performClick()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.tv_validationDisplay)!!.visibility)
        assertFalse(profile.isFinishing)

        firstName.setText("Anna")
        profile.findViewById<View>(R.id.continueButton)!!.performClick()
        assertTrue(profile.isFinishing)
        // The save runs in the background, so the test polls the user row until the new name
        // appears.
        OnboardedUser.waitFor { runBlocking { UserDBTableRepo(App.DB).getUserFromId(1)!!.firstName } == "Anna" }

        val again = Robolectric.buildActivity(ProfileActivity::class.java, fromMore).setup().get()
        assertEquals("Anna", again.findViewById<EditText>(R.id.firstName)!!.text.toString())
        // The untouched last name keeps its stored value.
        assertEquals("Lee", again.findViewById<EditText>(R.id.lastName)!!.text.toString())
    }
}
