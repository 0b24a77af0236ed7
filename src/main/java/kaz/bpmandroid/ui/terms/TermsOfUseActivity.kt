/*
 * Shows a terms screen whose continue button is made visible only after the legal web page returns
 * RESULT_OK. The read button opens LegalWebActivity through the result launcher, and the
 * launcher's callback reveals and restyles the buttons. On continue, a coroutine asks
 * ProfileViewModel for a profile and then opens main navigation or device pairing. Back presses
 * from the system and from the back button both finish the activity.
 */
package kaz.bpmandroid.ui.terms

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityTermsOfUseBinding
import kaz.bpmandroid.db.User
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.pairing.DeviceListingActivity
import kaz.bpmandroid.ui.profile.viewmodel.ProfileViewModel
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.util.preference.constants.Constants

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class TermsOfUseActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTermsOfUseBinding
    internal val viewModel: ProfileViewModel by viewModels()

    /**
     * The launcher is registered as a field initializer so that it exists before the activity
     * starts, which registerForActivityResult requires. Any result other than RESULT_OK, for
     * example when the user backs out of the page, leaves the buttons unchanged.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                binding.continueButton.visibility= View.VISIBLE
                binding.readTermsButton.setBackgroundResource(R.drawable.rounded_button_background_bpm)
                binding.readTermsButton.setTextColor(getColor(R.color.colorPrimary))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsOfUseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.readTermsButton.setOnClickListener {
            startForResult.launch(
                Intent(this, LegalWebActivity::class.java).putExtra(
                    Constants.INTENT_ACTIVITY_FROM, Constants.TERMS_CONDITIONS_OF_USE_WEB
                )
            )
        }

        binding.backButton.setOnClickListener {
            // Going through the dispatcher instead of calling finish() directly lets the callback
            // added at the end of onCreate handle the press and close the screen.
            onBackPressedDispatcher.onBackPressed()
        }

        binding.continueButton.setOnClickListener {
            // Navigation waits in a coroutine until the profile lookup returns, so it is chosen
            // from its result.
            lifecycleScope.launch {
                val moUser: User? = viewModel.getUserProfile(1)

                // A non-null profile goes straight to MainNavActivity. A null profile opens device
                // listing with IS_FROM_MANAGE_DEVICE set to false. In neither case is this
                // activity finished.
                if (moUser != null) {
                    startActivity(Intent(this@TermsOfUseActivity, MainNavActivity::class.java))
                } else {
                    val intent = Intent(this@TermsOfUseActivity, DeviceListingActivity::class.java)
                    intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE,false)
                    startActivity(intent)
                }
            }

        }

        // The callback registered below is enabled, so both system back presses and the back
        // button's dispatch end in finish() instead of the default back handling.
        val onBackPressedDispatcher = onBackPressedDispatcher

        // Add a callback to the dispatcher
        onBackPressedDispatcher.addCallback {
            // Handle the back press here
            finish()
        }
    }
}
