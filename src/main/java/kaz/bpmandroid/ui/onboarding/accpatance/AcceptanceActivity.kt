/*
 * Shows an onboarding consent screen where the accept button is enabled only once the privacy,
 * terms and health data boxes are all checked. Three rows open LegalWebActivity, each passing a
 * different source value. Accepting stores TERMS_ACCEPTED and then chooses the next screen from
 * the stored user ID, user email and selected device. Both the on-screen back button and system
 * back end up closing this activity.
 */
package kaz.bpmandroid.ui.onboarding.accpatance

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.addCallback
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.AppPreferenceHelper.Companion.DEVICE_SELECTED
import kaz.bpmandroid.AppPreferenceHelper.Companion.TERMS_ACCEPTED
import kaz.bpmandroid.AppPreferenceHelper.Companion.USER_EMAIL
import kaz.bpmandroid.AppPreferenceHelper.Companion.getStringPreference
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityAcceptanceBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.onboarding.backup.DataBackupActivity
import kaz.bpmandroid.ui.onboarding.pairing.DeviceListingActivity
import kaz.bpmandroid.ui.onboarding.pairing.NotificationPermissionActivity
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants

class AcceptanceActivity : BaseActivity() {

    val TAG = "AcceptanceActivity"
    /**
     * Assigned in onCreate before any listener is registered, so every click handler and
     * updateAcceptButton can read it.
     */
    private lateinit var binding: ActivityAcceptanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAcceptanceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Constants.displayText(binding.tvterms, resources.getString(R.string.terms_header))
        Constants.displayText(binding.tvPolicy, resources.getString(R.string.privacy_policy_underline))

        // Each legal row starts the same web activity and differs only in the INTENT_ACTIVITY_FROM
        // value; rlAccept opens the privacy policy page.
        binding.rlTerms.setOnSingleClickListener {
            val i = Intent(this, LegalWebActivity::class.java)
                .putExtra(Constants.INTENT_ACTIVITY_FROM, Constants.TERMS_CONDITIONS_OF_USE_WEB)
                .putExtra(Constants.IS_FROM_EDIT, true)
            startActivity(i)

        }

        binding.rlAccept.setOnSingleClickListener {
            val startPageActivity = Intent(this, LegalWebActivity::class.java)
                .putExtra(Constants.INTENT_ACTIVITY_FROM, Constants.PRIVACY_POLICY_WEB)
                .putExtra(Constants.IS_FROM_EDIT, true)
            startActivity(startPageActivity)
        }

        binding.rlHealthData.setOnSingleClickListener {
            val startPageActivity = Intent(this, LegalWebActivity::class.java)
                .putExtra(Constants.INTENT_ACTIVITY_FROM, Constants.HEALTH_DATA_POLICY_WEB)
                .putExtra(Constants.IS_FROM_EDIT, true)
            startActivity(startPageActivity)
        }

        // All three boxes share one handler that recounts every box, so checking them in any order
        // gives the same button state.
        binding.chkPrivacy.setOnCheckedChangeListener { buttonView, isChecked ->
            updateAcceptButton(isChecked, binding.tvPolicy)
        }
        binding.chkTerms.setOnCheckedChangeListener { buttonView, isChecked ->
            updateAcceptButton(isChecked, binding.tvterms)
        }
        binding.chkHealthData.setOnCheckedChangeListener { buttonView, isChecked ->
            updateAcceptButton(isChecked, binding.tvHealthData)
        }

        binding.acceptButton.setOnSingleClickListener {
            // The flag is written before routing, so it is stored whichever screen comes next.
            AppPreferenceHelper.setBooleanPreference(this, TERMS_ACCEPTED, true)
            // The branches are checked in order, and the first match wins; for example, user ID 0
            // with an email stored goes to device listing.
            if (AppPreferenceHelper.getUserID(this) == 0L && getStringPreference(this, USER_EMAIL) != null) {
                var i = Intent(this, DeviceListingActivity::class.java)
                i.putExtra(Constants.IS_FROM_MORE, false)
                startActivity(i)
            } else if (AppPreferenceHelper.getUserID(this) != 0L && getStringPreference(this, USER_EMAIL) != null){
                //next screen Permission for notification
                val permissionScreen = Intent(this, NotificationPermissionActivity::class.java)
                permissionScreen.putExtra(Constants.IS_FROM_MORE, false)
                startActivity(permissionScreen)
            } else if (AppPreferenceHelper.getUserID(this) != 0L &&getStringPreference(this, DEVICE_SELECTED) == null) {
                var i = Intent(this, DeviceListingActivity::class.java)
                i.putExtra(Constants.IS_FROM_MORE, false)
                startActivity(i)
            } else if (getStringPreference(this, DEVICE_SELECTED) != null){
                var i = Intent(this, ProfileActivity::class.java)
                i.putExtra(Constants.IS_FROM_MORE, false)
                startActivity(i)
            } else {
                var i = Intent(this, DataBackupActivity::class.java)
                i.putExtra(Constants.IS_FROM_MORE, false)
                startActivity(i)
            }
        }

        // Sends the tap through the dispatcher, so it runs the same callback as the system back
        // gesture.
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Handle the back button event
        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    /**
     * Enables accept only when the privacy, terms and health data boxes are all checked. The label
     * passed in always takes the selected state of the box that changed.
     */
    private fun updateAcceptButton(isChecked: Boolean, view: TextView) {
        val count = (if (binding.chkPrivacy.isChecked) 1 else 0) +
                (if (binding.chkTerms.isChecked) 1 else 0) +
                (if (binding.chkHealthData.isChecked) 1 else 0)
        // Count is 3 only with all boxes checked; for example, privacy and terms on with health
        // data off gives 2, and the button stays disabled.
        binding.acceptButton.isEnabled = count == 3
        view.isSelected = isChecked
    }

}
