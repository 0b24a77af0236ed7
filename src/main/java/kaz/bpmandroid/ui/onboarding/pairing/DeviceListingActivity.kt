/*
 * Shows three device choices, and tapping one stores its type and model ID in BLEUtils' shared
 * static fields, saves it to preferences, then opens a Bluetooth permission screen, a location
 * permission screen or pairing. Unless opened from device management, the list stays hidden until
 * the view model emits the current country, and a country without devices sends the user to
 * ProfileActivity instead. onResume resets the shared selection to unknown, so a choice lasts only
 * from a tap to the next resume. Back goes to MainNavActivity when a user ID is stored; otherwise
 * the activity finishes.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.databinding.ActivityDeviceListingBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.country.viewmodel.CountrySelectionViewModel
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceListingActivity : BaseActivity() {
    lateinit var binding: ActivityDeviceListingBinding
    /**
     * Read from the launching intent; when true, Skip is always shown and leads to MainNavActivity
     * instead of ProfileActivity.
     */
    var isRequireToRemoveDevice: Boolean = false
    /**
     * True when launched from device management; it bypasses the country check, hides Skip unless
     * removal is required, and is forwarded to the permission and pairing screens.
     */
    var mbFromManageDevice: Boolean = false
    val TAG = "DeviceListingActivity"
    private val viewModel: CountrySelectionViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Replaces default back handling: any stored user ID other than 0 opens MainNavActivity
        // flagged as from manage device without finishing this activity, while 0 just finishes it.
        onBackPressedDispatcher.addCallback {
            if (AppPreferenceHelper.getUserID(this@DeviceListingActivity) != 0L) {
                val intent = Intent(this@DeviceListingActivity, MainNavActivity::class.java)
                intent.putExtra(
                    Constants.IS_FROM_MANAGE_DEVICE,
                    true
                )
                startActivity(intent)
            } else {
                finish()
            }
        }
        mbFromManageDevice = intent.getBooleanExtra(Constants.IS_FROM_MANAGE_DEVICE, false)
        isRequireToRemoveDevice = intent.getBooleanExtra(Constants.IS_REQUIRED_TO_REMOVE_DEVICE, false)

        // Hidden up front so the list is not seen before the country check decides whether to
        // reveal it or leave the screen.
        binding.clMainLayout.visibility = GONE

        if (!mbFromManageDevice) {
            viewModel.getCountryById(this)
            val countrySubscription = viewModel.currentCountrySelection.subscribe { it ->
                showProgress()
                // The one-second delay and the check run on the IO dispatcher, so the view updates
                // are posted through runOnUiThread.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(1000)
                    // Device list is shown only where the selected country has devices available
                    if (it.deviceAvailable != null && it.deviceAvailable == 1L) {
                        runOnUiThread {
                            hideProgress()
                            binding.clMainLayout.visibility = VISIBLE
                        }
                    } else {
                        val intent = Intent(this@DeviceListingActivity, ProfileActivity::class.java)
                        intent.putExtra(Constants.IS_FROM_EDIT, false)
                        startActivity(intent)
                        finish()
                    }
                }
            }
            // Disposes the subscription when the activity is destroyed, so later country emissions
            // no longer reach this screen.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    countrySubscription.dispose()
                }
            })
        } else {
            binding.clMainLayout.visibility = VISIBLE
        }



        // In both branches this activity stays on the back stack, because neither path calls
        // finish.
        binding.tvSkip.setOnClickListener{
            if(isRequireToRemoveDevice){
                goToMainActivity()
            }else{
                val intent = Intent(this, ProfileActivity::class.java)
                intent.putExtra(Constants.IS_FROM_EDIT, false)
                startActivity(intent)
            }
        }

        binding.clActivScan.setOnClickListener {
            // Each tile sets the type and model ID together before checkAndNavigateScreen, which
            // reads msSelectedDeviceType with !! and would throw if it were null.
            BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.ACTIVE_SCAN_9
            BLEUtils.msSelectedDeviceTypeID = BLEUtils.deviceModel7200
            checkAndNavigateScreen()
        }

        binding.cliCheck7.setOnClickListener {
            BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.ICHECK_7
            BLEUtils.msSelectedDeviceTypeID = BLEUtils.deviceModel4500
             checkAndNavigateScreen()
        }
        binding.clExactFit.setOnClickListener {
            BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.EXACTFIT_5
            BLEUtils.msSelectedDeviceTypeID = BLEUtils.deviceModel6350
             checkAndNavigateScreen()
        }
    }

    private fun goToMainActivity(){
        val intent = Intent(this, MainNavActivity::class.java)
        startActivity(intent)
    }


    /**
     * Skip is hidden in one case only: mbFromManageDevice true with isRequireToRemoveDevice false
     * gives GONE, and every other combination gives VISIBLE.
     */
    private fun displaySkipOption(){
        if(isRequireToRemoveDevice){
            binding.tvSkip.visibility = VISIBLE
        }else{
            if(mbFromManageDevice){
                binding.tvSkip.visibility = View.GONE
            }else{
                binding.tvSkip.visibility = VISIBLE
            }
        }
    }
    private fun checkAndNavigateScreen() {
        // The choice is persisted before any branch runs, so it is saved even when a permission
        // screen opens first.
        AppPreferenceHelper.setDeviceSelected(this, BLEUtils.msSelectedDeviceType!!.value)
        // Bluetooth scan and connect permissions are checked first, and only when
        // isVersion12OrAbove holds. Location permissions are checked only when isAndroid11
        // holds. Pairing opens only after both checks pass.
        if ((!Constants.checkPermission(Manifest.permission.BLUETOOTH_SCAN, this)
                    || !Constants.checkPermission(Manifest.permission.BLUETOOTH_CONNECT, this)) && Constants.isVersion12OrAbove()
        ) {
            val intent = Intent(this, BluetoothPermissionActivity::class.java)
            intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(intent)
        } else if ((!Constants.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, this)
                    || !Constants.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, this)) && Constants.isAndroid11()
        ) {
            val intent = Intent(this, LocationPermissionActivity::class.java)
            // This branch always passes true, whereas the Bluetooth and pairing branches pass
            // mbFromManageDevice.
            intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, true)
            startActivity(intent)
        } else {
            val intent = Intent(this, DevicePairingActivity::class.java)
            intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(intent)
            // Only the pairing branch finishes this activity, so a permission screen returns here,
            // where onResume clears the selection.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("DeviceListing", "onResume")
        // Resetting on every resume means a type chosen before leaving for a permission screen
        // does not carry over, and the user must tap a device again.
        BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.DEVICE_UNKNOWN
        BLEUtils.msSelectedDeviceTypeID = BLEUtils.deviceModelUnknown
        hideProgress()
        stopBleOperationsService()
        // Skip visibility is decided here rather than in onCreate, so it is recomputed from the
        // two intent flags on every resume.
        displaySkipOption()
    }
}
