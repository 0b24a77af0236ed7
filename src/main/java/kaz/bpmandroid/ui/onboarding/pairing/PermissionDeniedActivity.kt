/*
 * Explains a denied Bluetooth or location permission and leads the user back into the onboarding
 * flow. The denied kind comes from the IS_PERMISSION_DENIED extra and picks both the texts and the
 * screen that Continue opens. The open-settings button launches the app's system details page
 * through activityResultLauncher. When the user returns, permissions for the current kind are
 * checked again, and for Bluetooth a second launcher asks to switch the adapter on if it is off.
 * The exits go through goToBluetoothPermission, goToLocationScreens or goToPairingFlow, each of
 * which starts the next screen and finishes this one.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityPermissionDeniedBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.util.preference.constants.Constants.Companion.BLUETOOTH_PERMISSION
import kaz.bpmandroid.util.preference.constants.Constants.Companion.IS_FROM_MANAGE_DEVICE
import kaz.bpmandroid.util.preference.constants.Constants.Companion.IS_PERMISSION_DENIED
import kaz.bpmandroid.util.preference.constants.Constants.Companion.LOCATION_PERMISSION
import kaz.bpmandroid.util.preference.constants.Constants.Companion.checkPermission
import kaz.bpmandroid.util.preference.constants.Constants.Companion.isAndroid11
import kaz.bpmandroid.util.preference.constants.Constants.Companion.isBluetoothEnabled

class PermissionDeniedActivity : BaseActivity() {

    private lateinit var binding: ActivityPermissionDeniedBinding

    enum class PERMISSION {
        BLUETOOTH, LOCATION
    }

    private var mbFromManageDevice: Boolean = false
    /**
     * Defaults to BLUETOOTH, so an extra matching neither constant shows the Bluetooth texts.
     */
    var moPermissionType: PERMISSION = PERMISSION.BLUETOOTH

    /**
     * Both launchers are created as property initializers, so registration happens before the
     * activity starts, as registerForActivityResult requires. The result code is ignored; only the
     * current permission state decides what happens next.
     */
    private val activityResultLauncher =
        registerForActivityResult(StartActivityForResult()) {
            when (moPermissionType) {
                PERMISSION.BLUETOOTH -> {
                    // `or` evaluates both checks and passes when either SCAN or CONNECT is
                    // granted; if neither is, nothing happens and the user stays on this screen.
                    if (checkPermission(
                            "android.permission.BLUETOOTH_SCAN",
                            this
                        ) or checkPermission(
                            "android.permission.BLUETOOTH_CONNECT",
                            this
                        )
                    ) {
                        if (!isBluetoothEnabled(this)) {
                            val enableBtIntent =
                                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            // activityResultLauncher1 is declared below, but it is read only when
                            // this callback runs, after the activity has been constructed.
                            activityResultLauncher1.launch(enableBtIntent)
                        } else {
                            goToLocationScreens()
                        }
                    }
                }

                PERMISSION.LOCATION -> {
                    // Either fine or coarse location is enough to move on to goToPairingFlow.
                    if (checkPermission(
                            "android.permission.ACCESS_FINE_LOCATION",
                            this
                        ) or checkPermission("android.permission.ACCESS_COARSE_LOCATION", this)
                    ) {
                        goToPairingFlow()
                    }
                }
            }
        }

    private val activityResultLauncher1 =
        registerForActivityResult(StartActivityForResult()) {
            // If the user declines to enable Bluetooth, nothing happens and the screen stays open.
            if (isBluetoothEnabled(this)) {
                goToPairingFlow()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionDeniedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mbFromManageDevice = intent.getBooleanExtra(IS_FROM_MANAGE_DEVICE, false)

        // These are two separate checks, so if both matched, the later one would win.
        if (intent.getStringExtra(IS_PERMISSION_DENIED) == LOCATION_PERMISSION)
            moPermissionType = PERMISSION.LOCATION

        if (intent.getStringExtra(IS_PERMISSION_DENIED) == BLUETOOTH_PERMISSION)
            moPermissionType = PERMISSION.BLUETOOTH

        setTextBasedOnRedirection()

        // The settings page is launched for a result so that the return is handled by
        // activityResultLauncher.
        binding.tvOpenSetting.setOnClickListener {
            //navigate to app settings
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri =
                Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            activityResultLauncher.launch(intent)
        }

        binding.btnContinue.setOnClickListener {
            setRedirection()
        }

        // Goes through the dispatcher so any registered back callbacks run just as they would for
        // system back.
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setRedirection() {
        when (moPermissionType) {
            PERMISSION.BLUETOOTH -> goToBluetoothPermission()
            PERMISSION.LOCATION -> goToLocationScreens()
        }
    }

    private fun setTextBasedOnRedirection() {
        when (moPermissionType) {
            PERMISSION.BLUETOOTH -> {
                binding.permissionTitle.text =
                    resources.getString(R.string.bluetooth_not_permitted)
                binding.permissionWarning.text =
                    resources.getString(R.string.bluetooth_access_warning)
                binding.permissionWarning2.text =
                    resources.getString(R.string.bluetooth_access_warning_2)
            }

            PERMISSION.LOCATION -> {
                binding.permissionTitle.text =
                    resources.getString(R.string.location_not_permitted)
                binding.permissionWarning.text =
                    resources.getString(R.string.location_access_warning)
                binding.permissionWarning2.text =
                    resources.getString(R.string.location_access_warning_2)
            }
        }
    }


    private fun goToBluetoothPermission() {
        val intent = Intent(this, BluetoothPermissionActivity::class.java)
        intent.putExtra(IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
        startActivity(intent)
        finish()
    }

    private fun goToLocationScreens() {
        // Opens the location permission screen when fine or coarse is missing and isAndroid11()
        // holds. For example, fine granted, coarse denied and isAndroid11 true gives
        // LocationPermissionActivity. Otherwise a known user who did not come from manage-device
        // goes to main navigation, and everyone else goes to pairing.
        if ((!checkPermission(
                "android.permission.ACCESS_FINE_LOCATION",
                this
            ) or !checkPermission("android.permission.ACCESS_COARSE_LOCATION", this)) and isAndroid11()
        ) {
            val intent = Intent(this, LocationPermissionActivity::class.java)
            intent.putExtra(IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(intent)
        } else if (AppPreferenceHelper.getUserID(this) != 0L && !mbFromManageDevice) {
            startActivity(Intent(this, MainNavActivity::class.java))
        } else {
            val intent = Intent(this, DevicePairingActivity::class.java)
            intent.putExtra(IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(intent)
        }
        // Runs after every branch, so this screen always leaves the stack.
        finish()
    }

    private fun goToPairingFlow() {
        // Checks run in order: Bluetooth permissions, then location, then the user. The first two
        // branches call helpers that finish this activity themselves, which is why finish appears
        // only in the last branch.
        if (!checkPermission(
                "android.permission.BLUETOOTH_SCAN",
                this
            ) or !checkPermission("android.permission.BLUETOOTH_CONNECT", this)
        ) {
            goToBluetoothPermission()
        } else if (!checkPermission(
                "android.permission.ACCESS_FINE_LOCATION",
                this
            ) or !checkPermission("android.permission.ACCESS_COARSE_LOCATION", this)
        ) {
            goToLocationScreens()
        } else {
            // This branch reads only the user ID and not mbFromManageDevice: ID 0 goes to pairing
            // and any other ID goes to main navigation.
            if (AppPreferenceHelper.getUserID(this) == 0L) {
                startActivity(
                    Intent(
                        this,
                        DevicePairingActivity::class.java
                    )
                )
            } else {
                startActivity(Intent(this, MainNavActivity::class.java))
            }
            finish()
        }
    }
}
