/*
 * Checks every row of the More tab for an onboarded user. Each row must start the expected screen
 * with the expected extra, the version text must match the package's versionName, and Help must
 * swap the nav host to HelpFaqFragment instead of starting an activity. The tap helper pops each
 * started intent, so each check sees only the intent its own tap produced.
 */
package kaz.bpmandroid.ui.more.fragment

import android.content.Intent
import kaz.bpmandroid.R
import kaz.bpmandroid.ui.bpmgraph.ShareDataActivity
import kaz.bpmandroid.ui.faq.HelpFaqFragment
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kaz.bpmandroid.ui.more.OnboardedUser
import kaz.bpmandroid.ui.more.OnboardedUser.tap
import kaz.bpmandroid.ui.onboarding.country.view.CountrySelectionActivity
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.util.preference.constants.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    @Before
    fun onboarded() = OnboardedUser.setUp()

    /**
     * Throws if the tap started nothing and fails if the component class differs; otherwise it
     * returns the intent so extras can be checked.
     */
    private fun Intent?.opens(cls: Class<*>): Intent = this!!.also { assertEquals(cls.name, component!!.className) }

    @Test
    fun eachRowOpensItsScreen() {
        val (mainNav, more) = OnboardedUser.openMore()

        // getBooleanExtra defaults to false, so the check fails if the extra is missing.
        assertTrue(mainNav.tap(R.id.clMyAccount).opens(ProfileActivity::class.java).getBooleanExtra(Constants.IS_FROM_EDIT, false))
        assertTrue(mainNav.tap(R.id.clLanguages).opens(CountrySelectionActivity::class.java).getBooleanExtra(Constants.IS_FROM_MORE, false))
        assertEquals(Constants.PRIVACY_POLICY_WEB,
            mainNav.tap(R.id.clPrivacy).opens(LegalWebActivity::class.java).getStringExtra(Constants.INTENT_ACTIVITY_FROM))
        assertEquals(Constants.TERMS_CONDITIONS_OF_USE_WEB,
            mainNav.tap(R.id.clTermsCondition).opens(LegalWebActivity::class.java).getStringExtra(Constants.INTENT_ACTIVITY_FROM))
        mainNav.tap(R.id.clShareMedical).opens(ShareDataActivity::class.java)
        mainNav.tap(R.id.clBpmChart).opens(BPMColorChartActivity::class.java)
        mainNav.tap(R.id.clManageDevice).opens(ManageDeviceActivity::class.java)
        // The shown version must equal the installed package's versionName.
        assertEquals(mainNav.packageManager.getPackageInfo(mainNav.packageName, 0).versionName,
            more.binding.tvAppVersionVal.text.toString())

        // Help starts no activity, so the returned intent is ignored and the fragment container is
        // checked instead.
        mainNav.tap(R.id.clHelp)
        assertTrue(mainNav.supportFragmentManager.findFragmentById(R.id.navHostContainer) is HelpFaqFragment)
    }
}
