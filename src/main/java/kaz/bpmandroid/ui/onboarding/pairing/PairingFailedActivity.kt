/*
 * Shows a pairing-failure screen that switches between two included layouts, a device-not-found
 * view and a troubleshooting view, according to moSelectedViewType. onCreate reads the
 * manage-device flag, draws the current view, then wires the buttons. Both the toolbar back button
 * and system back go through onBackButton, whose result depends on the selected view. Leaving
 * towards the device list or the FAQ page first clears the DEVICE_SELECTED preference. The
 * manage-device flag is passed on to the device list so the next screen knows how it was entered.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.AppPreferenceHelper.Companion.DEVICE_SELECTED
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityPairingFailedBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants.Companion.HELP_FAQ_OF_USE_WEB
import kaz.bpmandroid.util.preference.constants.Constants.Companion.INTENT_ACTIVITY_FROM
import kaz.bpmandroid.util.preference.constants.Constants.Companion.IS_FROM_MANAGE_DEVICE
import kaz.bpmandroid.util.preference.constants.Constants.Companion.displayText

class PairingFailedActivity : BaseActivity() {

    private lateinit var binding: ActivityPairingFailedBinding

    /**
     * Starts as TROUBLESHOOT, so the first setupViews call shows the troubleshooting layout;
     * setupViews must be run again after every change for the screen to follow it.
     */
    private var moSelectedViewType = ViewType.TROUBLESHOOT
    var mbFromManageDevice: Boolean = false

    enum class ViewType {
        DEVICE_NOT_FOUND, TROUBLESHOOT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPairingFailedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Defaults to false when the extra is absent; kept so goToDeviceListScreen can pass it on.
        mbFromManageDevice = intent.getBooleanExtra(IS_FROM_MANAGE_DEVICE, false)

        setupViews()
        stopBleOperationsService()

        binding.layNoDeviceFound.tvTroubleshoot.setOnSingleClickListener {
            moSelectedViewType = ViewType.TROUBLESHOOT
            setupViews()
        }

        binding.backButton.setOnSingleClickListener {
            onBackButton()
        }

        // Registering this callback makes system back use the same logic as the toolbar button
        // instead of the default finish.
        onBackPressedDispatcher.addCallback {
            onBackButton()
        }

        binding.layTroubleShootView.tvTryAgain.setOnSingleClickListener {
            goToDeviceListScreen()
        }

        binding.layTroubleShootView.tvFaq.setOnSingleClickListener {
            // The FAQ page is opened on top without finishing, so returning from it comes back to
            // this screen.
            AppPreferenceHelper.setStringPreference(this, DEVICE_SELECTED, null)
            val intent = Intent(this, LegalWebActivity::class.java)
            intent.putExtra(INTENT_ACTIVITY_FROM, HELP_FAQ_OF_USE_WEB)
            startActivity(intent)
        }
    }

    private fun onBackButton() {
        // From the not-found view back just closes the screen; from troubleshooting it restarts
        // device selection.
        when (moSelectedViewType) {
            ViewType.DEVICE_NOT_FOUND -> {
                finish()
            }

            ViewType.TROUBLESHOOT -> {
                goToDeviceListScreen()
            }
        }
    }

    private fun goToDeviceListScreen() {
        // The saved device choice is cleared before the list opens, so a fresh selection is
        // needed; finish then removes this screen from the stack.
        AppPreferenceHelper.setStringPreference(this, DEVICE_SELECTED, null)
        val intent = Intent(this, DeviceListingActivity::class.java)
        intent.putExtra(IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
        startActivity(intent)
        finish()
    }

    private fun setupViews() {
        // Exactly one of the two included layouts is visible at a time.
        when (moSelectedViewType) {
            ViewType.DEVICE_NOT_FOUND -> {
                binding.layTroubleShootView.root.visibility = View.GONE
                binding.layNoDeviceFound.root.visibility = View.VISIBLE

            }

            ViewType.TROUBLESHOOT -> {
                binding.layTroubleShootView.root.visibility = View.VISIBLE
                binding.layNoDeviceFound.root.visibility = View.GONE

                // The instruction text comes from a string resource and is shown through
                // displayText rather than set on the view directly.
                val sFinalText = resources.getString(R.string.troubleshooting_step)
                displayText(binding.layTroubleShootView.tvTroubleInstructions, sFinalText)
            }
        }
    }
}
