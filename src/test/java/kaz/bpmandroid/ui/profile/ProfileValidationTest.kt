/*
 * Opens the profile screen with no stored user and checks, for three pairs of names, which field
 * layouts show an error; a name of only spaces is flagged like an empty one. After every attempt
 * the validation message must be visible, the screen must stay open and no other activity may
 * start.
 */
package kaz.bpmandroid.ui.profile

import android.content.Intent
import android.widget.EditText
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.ui.onboarding.Taps
import kaz.bpmandroid.ui.onboarding.Taps.v
import kaz.bpmandroid.ui.view.CustomTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileValidationTest {

    @Test
    fun aBlankNameIsFlaggedAndNothingIsSaved() {
        val profile = Taps.open(Intent(App.applicationContext(), ProfileActivity::class.java), ProfileActivity::class.java)
        val first = profile.v(R.id.firstName) as EditText
        val last = profile.v(R.id.lastName) as EditText
        // Evaluated after each tap, so the flags reflect the latest validation.
        val errors = { listOf(R.id.cv_firstName, R.id.cv_lastName).map { (profile.v(it) as CustomTextInputLayout).isErrorEnabled } }
        // (first, last) typed → (first flagged, last flagged)
        for ((names, flagged) in listOf(("" to "") to listOf(true, true), ("  " to "Lee") to listOf(true, false),
            ("Ann" to "") to listOf(false, true))) {
            first.setText(names.first)
            last.setText(names.second)
            Taps.tap(profile.v(R.id.continueButton))
            assertEquals("$names", flagged, errors())
            assertEquals(true, profile.v(R.id.tv_validationDisplay).isShown)
        }
        assertFalse(profile.isFinishing)
        assertNull(shadowOf(profile.application).nextStartedActivity)
    }
}
