/*
 * Walks the user through the Bluetooth step of onboarding: runtime Bluetooth permissions, then an
 * enabled adapter, then on to location permission, home, device pairing or device listing. When
 * Constants.isVersion12OrAbove() is false, onCreate picks a route and finishes without showing the
 * layout. Otherwise the continue button starts requestBlePermissions. The permission result, the
 * settings dialog and the shared result launcher all lead to either enableBluetooth or
 * goToLocationPermissionScreen. mbFromManageDevice is read once from the launching intent and
 * passed on to the location, pairing and denied screens.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityBluetoothPermissionBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.view.gone
import kaz.bpmandroid.ui.view.visible
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils

class BluetoothPermissionActivity : BaseActivity() {
    private lateinit var binding: ActivityBluetoothPermissionBinding
    /**
     * Read in onCreate from the IS_FROM_MANAGE_DEVICE extra, defaulting to false.
     * goToLocationPermissionScreen uses it to send a logged-in user to pairing instead of home.
     */
    var mbFromManageDevice = false
    /**
     * On API 31 and above this holds the two runtime permissions that must be requested. It is
     * empty below that, and requestBlePermissions takes the empty list as a sign to skip the
     * system prompt.
     */
    val bluetoothPermissions: List<String> = if (VERSION.SDK_INT >= VERSION_CODES.S) {
        mutableListOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBluetoothPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout starts hidden, so nothing flashes on the branch that finishes at once. It
        // only becomes visible in the else branch below.
        binding.clMainBl.gone()

        mbFromManageDevice =
            intent.getBooleanExtra(Constants.IS_FROM_MANAGE_DEVICE, false)

        Constants.displayText(
            binding.bluetoothSubPermissionTitle,
            resources.getString(R.string.allow_bluetooth_sub_permission)
        )

        if (Constants.isVersion12OrAbove().not()) {
            // Because `or` is used, both checks always run. Missing either location permission is
            // enough to go through goToLocationPermissionScreen, which then picks its own
            // destination.
            if (Constants.checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    this
                ).not() or Constants.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, this).not()
            ) {
                goToLocationPermissionScreen()
            } else if (AppPreferenceHelper.getUserID(this) != 0L && BLEUtils.msSelectedDeviceType.value == BLEUtils.DEVICE_TYPE.DEVICE_UNKNOWN.value) {

                // To directly move to home when user login in the application

                startActivity(
                    Intent(
                        this@BluetoothPermissionActivity,
                        MainNavActivity::class.java
                    )
                )
            } else if (BLEUtils.msSelectedDeviceType.value != BLEUtils.DEVICE_TYPE.DEVICE_UNKNOWN.value) {
                // A device type is already chosen, so pairing is opened directly and the
                // manage-device flag is carried along.
                startActivity(
                    Intent(
                        this@BluetoothPermissionActivity,
                        DevicePairingActivity::class.java
                    ).apply {
                        putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
                    }
                )
            } else {
                // To take user to device listing to select a device
                startActivity(
                    Intent(
                        this@BluetoothPermissionActivity,
                        DeviceListingActivity::class.java
                    )
                )
            }
            // Each of the four routes above ends by closing this screen, so Back does not return
            // to it.
            finish()
        } else {
            binding.clMainBl.visible()
        }

        binding.btnContinue.setOnClickListener {
            // Check permission here
            requestBlePermissions(this@BluetoothPermissionActivity, 101)
        }

        binding.toolbar.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * With a non-empty list, the system prompt answers in onRequestPermissionsResult. With an
     * empty list there is no prompt, so the code goes straight on to turning on Bluetooth or to
     * the location step.
     */
    private fun requestBlePermissions(activity: Activity, requestCode: Int) {
        if (bluetoothPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity, bluetoothPermissions.toTypedArray(),
                requestCode
            )
        } else {
            // Bluetooth permissions are not needed on devices lower than API 31
            if (Constants.isBluetoothEnabled(this@BluetoothPermissionActivity).not()) {
                enableBluetooth()
            } else {
                goToLocationPermissionScreen()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result with no entries is not treated as granted.
        // requestCode is not checked, so any permission result is handled the same way.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // Example: grantResults of [GRANTED, DENIED] fails `all`, so the dialog is shown even
        // though scan was allowed.
        if (granted) {
            // All Bluetooth permissions granted

            if (Constants.isBluetoothEnabled(this@BluetoothPermissionActivity).not()) {
                enableBluetooth()
            } else {
                goToLocationPermissionScreen()
            }
        } else {
            showBluetoothPermissionsRequiredDialog()
        }
    }

    /**
     * The launcher is registered as a property initializer, so it is set up while the activity is
     * constructed, before it reaches the started state as registerForActivityResult requires. The
     * settings screen and the enable-Bluetooth request share this one callback. The callback
     * ignores the result code and re-checks the current state instead.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Either permission being granted is enough to go on. If neither is granted, nothing
            // happens and the user stays on this screen.
            if (
                Constants.checkPermission(
                    Manifest.permission.BLUETOOTH_SCAN,
                    this@BluetoothPermissionActivity
                ) or Constants.checkPermission(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    this@BluetoothPermissionActivity
                )
            ) {
                // Each time the user comes back with the adapter still off, the enable request is
                // launched again through enableBluetooth.
                if (Constants.isBluetoothEnabled(
                        this@BluetoothPermissionActivity
                    ).not()
                ) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    enableBluetooth()
                } else {
                    goToLocationPermissionScreen()
                }
            }
        }

    /**
     * The dialog offers two exits. One is the app's system settings page, whose return is handled
     * by activityResultLauncher. The other is the denied screen, which closes this activity.
     */
    private fun showBluetoothPermissionsRequiredDialog() {
        AlertDialog.Builder(this@BluetoothPermissionActivity)
            .setTitle(resources.getString(R.string.allow_bluetooth_nearby_devices_popup_title))
            .setMessage(resources.getString(R.string.allow_bluetooth_nearby_devices_permission_popup_message))
            .setPositiveButton(resources.getString(R.string.settings)) { dialog, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI carrying this app's package name makes the settings screen open
                // this app's details page.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                activityResultLauncher.launch(intent)
            }
            .setNegativeButton(resources.getString(R.string.not_now)) { dialog, _ ->
                val intent = Intent(
                    this@BluetoothPermissionActivity,
                    PermissionDeniedActivity::class.java
                )
                // The BLUETOOTH_PERMISSION value tells PermissionDeniedActivity which permission
                // was refused.
                intent.putExtra(
                    Constants.IS_PERMISSION_DENIED,
                    Constants.BLUETOOTH_PERMISSION
                )
                intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
                startActivity(intent)
                finish();
            }
            .show()
    }

    /**
     * The outcome of the system enable prompt arrives in the activityResultLauncher callback, not
     * here.
     */
    private fun enableBluetooth() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activityResultLauncher.launch(enableBtIntent)
    }

    /**
     * The location screen is only opened when a location permission is missing and
     * Constants.isAndroid11() is true. Otherwise the choice rests on login state: a non-zero user
     * ID that did not come from manage-device goes home, and every other case goes to pairing.
     * Example: a user ID of 42 with mbFromManageDevice true goes to pairing.
     */
    private fun goToLocationPermissionScreen() {
        if ((Constants.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                this
            ).not() or Constants.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, this).not())
            and Constants.isAndroid11()
        ) {
            val i = Intent(
                this@BluetoothPermissionActivity,
                LocationPermissionActivity::class.java
            ).apply {
                putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            }
            startActivity(i)
            // This screen closes after handing off to the location screen, just as it does after
            // the two routes below.
            finish()
        } else {
            // To directly move to home when user login in the application
            if (AppPreferenceHelper.getUserID(this) != 0L && mbFromManageDevice.not()) {
                val i = Intent(
                    this@BluetoothPermissionActivity,
                    MainNavActivity::class.java
                )
                startActivity(i)
            } else {
                val intent = Intent(
                    this@BluetoothPermissionActivity,
                    DevicePairingActivity::class.java
                ).apply {
                    putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
                }
                startActivity(intent)
            }

            finish()
        }
    }
}
