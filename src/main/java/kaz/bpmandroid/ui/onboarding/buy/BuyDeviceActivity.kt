/*
 * Shows a purchase screen whose toolbar back button goes back and whose "buy now" button opens an
 * external web page to buy the device.
 */
package kaz.bpmandroid.ui.onboarding.buy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kaz.bpmandroid.databinding.ActivityBuyDeviceBinding

class BuyDeviceActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBuyDeviceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarBackButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.buyNow.setOnClickListener {
            // If no installed app can handle the VIEW intent, startActivity throws; runCatching
            // swallows that, so the tap does nothing instead of crashing the screen.
            runCatching {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://www.devicemaker.example/buy-device"
                        )
                    )
                )
            }
        }
    }
}
