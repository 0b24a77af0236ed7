/*
 * Walks the user through granting location permission during device setup and then picks the next
 * screen. Tapping continue requests fine and coarse location together. If both are granted, the
 * code either routes to the Bluetooth permission screen or calls goToDevicePairingScreen, which
 * chooses among pairing, notification and home screens. A denial opens a dialog with two choices:
 * open this app's settings page, after which activityResultLauncher re-checks the permissions, or
 * go to the denial screen. mbFromManageDevice is read once in onCreate and passed on to the
 * screens that follow.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import kaz.bpmandroid.AppPreferenceHelper.Companion.getDeviceSelected
import kaz.bpmandroid.AppPreferenceHelper.Companion.getUserID
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityLocationPermissionBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.preference.constants.Constants.Companion.checkNotificationAndAlarmPermission
import kaz.bpmandroid.util.preference.constants.Constants.Companion.checkPermission
import kaz.bpmandroid.util.preference.constants.Constants.Companion.isAndroid11

class LocationPermissionActivity : BaseActivity() {
    private lateinit var binding: ActivityLocationPermissionBinding
    /**
     * Set from the launching intent in onCreate and forwarded to the Bluetooth, denial and
     * manage-device pairing screens, so the flag survives each hop.
     */
    var mbFromManageDevice = false

    /**
     * Checked in onRequestPermissionsResult; it only has to be distinct among this activity's own
     * permission requests.
     */
    val LOCATION_PERMISSION_REQUEST = 123
    val locationPermissions = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * The result code is ignored, and the permission state is read fresh on return from settings.
     * If both Bluetooth permissions are held but neither location permission is, no branch runs
     * and this screen stays open.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            // Re-check permissions after returning from the app settings screen.
            if(!checkPermission(Manifest.permission.BLUETOOTH_SCAN,this) or !checkPermission(
                    Manifest.permission.BLUETOOTH_CONNECT,this)){
                val resultIntent=Intent(this,BluetoothPermissionActivity::class.java)
                resultIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
                startActivity(resultIntent)
                finish()
            }else if(checkPermission(
                               Manifest.permission.ACCESS_FINE_LOCATION,this) or checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,this)
                ) {
                goToDevicePairingScreen()
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mbFromManageDevice = intent.getBooleanExtra(Constants.IS_FROM_MANAGE_DEVICE, false)

        binding.btnContinue.setOnClickListener {
            // The platform Activity.requestPermissions answers in onRequestPermissionsResult
            // below, which needs every requested entry granted.
            requestPermissions(locationPermissions.toTypedArray(), LOCATION_PERMISSION_REQUEST)
        }
        Constants.displayText(
            binding.locationSubPermissionTitle,
            resources.getString(R.string.allow_location_sub_permission)
        )
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // all() on an empty list is true, so a request that returns no results is checked
            // separately and is not treated as granted.
            if (grantResults.isNotEmpty() && grantResults.toList()
                    .all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                // Kotlin's infix or/and share one precedence level and group left to right, so
                // this reads (scan missing or connect missing) and not isAndroid11(). Example:
                // scan denied and isAndroid11() false leads to BluetoothPermissionActivity, while
                // the same case with isAndroid11() true goes to goToDevicePairingScreen.
                if(!checkPermission(Manifest.permission.BLUETOOTH_SCAN,this) or !checkPermission(
                        Manifest.permission.BLUETOOTH_CONNECT,this) and !isAndroid11()
                    ){
                    val resultIntent=Intent(this,BluetoothPermissionActivity::class.java)
                    resultIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
                    startActivity(resultIntent)
                    finish()
                }else{
                    goToDevicePairingScreen()
                }
                // Location permission granted, you can proceed

            } else {
                // Location permission denied, show the settings dialog
                showLocationPermissionsRequiredDialog()
            }
        }


    }

    /**
     * The first matching branch wins. Example: user ID 0 with a device selected opens
     * DevicePairingActivity without the manage-device extra, even when mbFromManageDevice is true.
     * Every branch falls through to finish(), so this screen leaves the back stack.
     */
    private fun goToDevicePairingScreen() {
        if (getUserID(this) == 0L && getDeviceSelected(this) != "") {
            startActivity(
                Intent(
                    this,
                    DevicePairingActivity::class.java
                )
            )
        } else if (getDeviceSelected(this) != "" && !checkNotificationAndAlarmPermission(this)) {
            startActivity(
                Intent(
                    this, NotificationPermissionActivity::class.java
                )
            )

        } else if(mbFromManageDevice){
            val resultIntent=Intent(this,DevicePairingActivity::class.java)
            resultIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(resultIntent)
        } else {
            startActivity(
                Intent(
                    this, MainNavActivity::class.java
                )
            )
        }
        finish()
    }


    private fun showLocationPermissionsRequiredDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.allow_location_popup_title))
        builder.setMessage(resources.getString(R.string.allow_location_popup_message))
        builder.setPositiveButton(resources.getString(R.string.settings)
        ) { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package-scheme URI naming this app makes the settings intent open its own details
            // page. Launching through activityResultLauncher returns control to the re-check
            // callback.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            activityResultLauncher.launch(intent)
        }

        // Leaves the flow for PermissionDeniedActivity, telling it that location was the denied
        // permission and passing the manage-device flag, then finishes this screen.
        builder.setNegativeButton(resources.getString(R.string.not_now)) { _, _ ->
            val resultIntent=Intent(this,PermissionDeniedActivity::class.java)
            resultIntent.putExtra(Constants.IS_PERMISSION_DENIED,Constants.LOCATION_PERMISSION)
            resultIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(resultIntent)
            finish()
        }

        builder.show()
    }

}
