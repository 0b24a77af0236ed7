/*
 * Shows the privacy policy step, where continuing to the terms of use is offered only after the
 * policy has been opened. The read button launches LegalWebActivity through a result launcher, and
 * only an OK result reveals continue and restyles the read button.
 */
package kaz.bpmandroid.ui.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityPrivacyPolicyBinding
import kaz.bpmandroid.ui.terms.TermsOfUseActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.util.preference.constants.Constants

class PrivacyPolicyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrivacyPolicyBinding
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity reaches STARTED, as the activity result API requires.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The policy was read: reveal the continue button and restyle the read button
            if (result.resultCode == Activity.RESULT_OK) {
                binding.continueButton.visibility = View.VISIBLE
                binding.readPolicyButton.setBackgroundResource(R.drawable.rounded_button_background_bpm)
                binding.readPolicyButton.setTextColor(getColor(R.color.colorPrimary))
            }
        }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.readPolicyButton.setOnClickListener {
            val intent = Intent(this, LegalWebActivity::class.java).putExtra(Constants.INTENT_ACTIVITY_FROM, Constants.PRIVACY_POLICY_WEB)
            startForResult.launch(intent)
        }

        // Goes through the dispatcher so the callback added below handles it and finishes this
        // screen.
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.continueButton.setOnClickListener {
            val intent = Intent(this, TermsOfUseActivity::class.java)
            // This screen is not finished, so going back from the terms of use returns here.
            startActivity(intent)
        }

        onBackPressedDispatcher.addCallback {
            finish()
        }
    }
}
