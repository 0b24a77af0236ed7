/*
 * Asks whether the user already owns the monitor. "No" opens BuyDeviceActivity, "yes" opens
 * PrivacyPolicyActivity, and back leaves. This activity never calls finish, so it stays on the
 * back stack and pressing back on either next screen returns here.
 */
package kaz.bpmandroid.ui.onboarding.buy

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kaz.bpmandroid.databinding.ActivityDoYouOwnBpmactivityBinding
import kaz.bpmandroid.ui.privacy.PrivacyPolicyActivity

class DoYouOwnBPMActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDoYouOwnBpmactivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoYouOwnBpmactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.noButton.setOnClickListener {
            startActivity(Intent(this, BuyDeviceActivity::class.java))
        }
        binding.yesButton.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }
    }
}
