/*
 * Drives the buy-a-device screen and the privacy policy screen under Robolectric. Buy now must
 * fire a view intent for the shop page. The policy screen keeps its continue button hidden until
 * the legal web page has been opened and closed with a result, and only then does continue lead on
 * to the terms screen.
 */
package kaz.bpmandroid.ui.onboarding.buy

import android.app.Activity
import android.content.Intent
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.ui.onboarding.Taps
import kaz.bpmandroid.ui.onboarding.Taps.v
import kaz.bpmandroid.ui.privacy.PrivacyPolicyActivity
import kaz.bpmandroid.ui.terms.TermsOfUseActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyPrivacyTermsTest {

    @Test
    fun buyNowOpensTheShopAndThePolicyMustBeReadBeforeTheTerms() {
        val buy = Taps.open(Intent(App.applicationContext(), BuyDeviceActivity::class.java), BuyDeviceActivity::class.java)
        Taps.tap(buy.v(R.id.buyNow))
        val link = shadowOf(buy.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.devicemaker.example/buy-device", link.dataString)

        val privacy = Taps.open(Intent(App.applicationContext(), PrivacyPolicyActivity::class.java), PrivacyPolicyActivity::class.java)
        val continueButton = privacy.v(R.id.continueButton)
        assertFalse(continueButton.isShown)
        Taps.tap(privacy.v(R.id.readPolicyButton))
        // The policy page is launched for a result, so the shadow records the request; its intent
        // builds the web page activity and later routes the result back.
        val request = shadowOf(privacy).nextStartedActivityForResult
        val page = Taps.open(request.intent, LegalWebActivity::class.java)
        Taps.tap(page.v(R.id.backButton))
        assertTrue(page.isFinishing)
        // Robolectric does not pass results between activities here, so the page's result code is
        // handed to the policy screen by hand; otherwise continue stays hidden.
        shadowOf(privacy).receiveResult(request.intent, shadowOf(page).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(continueButton.isShown)
        Taps.tap(continueButton)
        Taps.next(privacy, TermsOfUseActivity::class.java)
    }
}
