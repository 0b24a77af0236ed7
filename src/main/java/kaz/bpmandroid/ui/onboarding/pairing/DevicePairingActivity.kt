/*
 * Runs a step-by-step wizard for pairing a blood pressure monitor, whose number and content of
 * steps depend on the model stored in BLEUtils.msSelectedDeviceType. The continue button and back
 * handling move miSteps forward or back, and setupNavigationSteps redraws the screen for the
 * current step through a per-model setup function. The last instruction step starts the BLE
 * service and shows a spinner. A subscription to DeviceConnectionBus then reacts to the service's
 * status: it shows success on CONNECTED and sends the user to PairingFailedActivity on a failure.
 * From the success screen, goToProfile picks the next screen from the manage-device flag and
 * whether a stored user profile exists.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.observers.DisposableObserver
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityDevicePairingBinding
import kaz.bpmandroid.db.User
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.ui.profile.viewmodel.ProfileViewModel
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kaz.bpmandroid.utils.BLEUtils
import kaz.bpmandroid.utils.BLEUtils.DEVICE_TYPE
import kotlinx.coroutines.runBlocking

/**
 * Description: DevicePairingActivity(Acitivity for handling Device pairing flow)
 *
 */
class DevicePairingActivity : BaseActivity() {
    // View binding for the device pairing layout
    private lateinit var binding: ActivityDevicePairingBinding

    // Flag to determine if this activity was opened from the manage device screen
    var mbFromManageDevice = false

    // Variables to manage and track pairing steps
    var miSteps: Int = 1

    // Total number of steps for the pairing process (default is 3 for iCheck7)
    var miTotalSteps: Int = 3

    // Tag for logging purposes
    val TAG = "DevicePairingActivity"

    /**
     * Used only by goToProfile to look up the stored profile of the current user.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    /**
     * After the system enable-Bluetooth dialog closes, the result code is ignored and the adapter
     * state is checked again, so each decline opens the request once more until Bluetooth is on.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        // Check if Bluetooth is enabled, and if not, enable it
        if (!Constants.isBluetoothEnabled(this)) {
            enableBluetooth()
        }
    }

    /**
     * The wizard starts at miSteps 1 with miTotalSteps taken from the selected model, and the
     * connection subscription is set up before any scan is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the view using view binding
        binding = ActivityDevicePairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stops any BLE service run that is still going, so the wizard starts with no scan in
        // progress.
        stopBleOperationsService()
        // Draws step 1; an unrecognised device type matches no branch, so the screen keeps its
        // layout defaults and miTotalSteps stays 3.
        setupNavigationSteps()

        // Get the flag passed from the manage device screen
        mbFromManageDevice = intent.getBooleanExtra(Constants.IS_FROM_MANAGE_DEVICE, false)

        // Set onClickListener for the continue button
        binding.btnContinue.setOnSingleClickListener {
            // Advances only while miSteps is below miTotalSteps, so it stops on the scanning step;
            // e.g. ExactFit5 with total 5 goes 1→2→3→4→5. On the success screen miSteps is total+1
            // (6 here), so this check fails and the click goes to goToProfile.
            if (miSteps <= miTotalSteps -1) {
                // If the current step is less than the total steps, proceed to next step
                miSteps += 1
                setupNavigationSteps()
            } else {
                goToProfile() // Navigate to the profile screen if all steps are completed
            }
        }

        // Set the toolbar back button icon and behavior
        binding.toolbar.ivBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close))
        // The toolbar close icon and system back (below) share one handler, so both move back one
        // step in the same way.
        binding.toolbar.ivBack.setOnClickListener {
            handleBackScenario()
        }

        // Handle back button press using OnBackPressedCallback
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackScenario()
            }
        })

        // Enable Bluetooth if it is not enabled
        enableBluetooth()

        // Subscribe to device connection status updates from DeviceConnectionBus
        DeviceConnectionBus.subject.subscribeWith(object : DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
            // Statuses arrive for the whole life of the activity. DISCONNECTED, CONNECTED,
            // BLE_EXCEPTION and NOT_FOUND each end the subscription, while the progress statuses
            // leave it open.
            override fun onNext(it: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                Log.e(TAG, " onNext" + it)
                // Posts the handling to the main thread, so the view changes below work whatever
                // thread the bus emits on.
                runOnUiThread {
                    when (it) {
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED -> {
                            // Disposing first makes sure this observer handles at most one
                            // terminal status, even if the service emits more before it stops.
                            this.dispose()
                            Log.e(TAG, "DISCONNECTED1")
                            // Clears the chosen model. From then on setupNavigationSteps matches
                            // no device branch until a model is chosen again.
                            BLEUtils.msSelectedDeviceType = DEVICE_TYPE.DEVICE_UNKNOWN
                            BLEUtils.msSelectedDeviceTypeID = BLEUtils.deviceModelUnknown
                            displayDeviceOfflineBanner() // Display offline banner
                            stopBleOperationsService()
                            hideProgress()
                            goToDeviceNotFound()
                        }
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED -> {
                            this.dispose()
                            Log.e(TAG, "CONNECTED")
                            // Moves from the scanning step to one past the total, e.g. iCheck7
                            // goes from 3 to 4. The continue button's check then sends the next
                            // click to goToProfile instead of another step.
                            miSteps += 1
                            Log.e(TAG, "CONNECTED1-$miSteps")
                            displayDeviceOfflineBanner()
                            setCompletedSteps() // Mark the pairing as completed
                            hideProgress()
                            stopBleOperationsService()
                        }
                        // Spinner events only toggle the progress view. The observer stays
                        // subscribed because the pairing result has not arrived yet.
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS -> {
                            showProgress() // Show progress indicator during scanning/connecting
                        }
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS -> {
                            hideProgress() // Hide progress indicator
                        }
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.BLE_EXCEPTION -> {
                            this.dispose()
                            stopBleOperationsService()
                            Log.e(TAG, "BLE_EXCEPTION")
                            hideProgress()
                            goToDeviceNotFound()
                        }
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND -> {
                            this.dispose()
                            Log.e(TAG, "NOT_FOUND1")
                            stopBleOperationsService()
                            hideProgress()
                            goToDeviceNotFound()
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }

            // An error from the bus ends this subscription with no change on screen, so the wizard
            // stays on its current step.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }).store(this)
    }

    /**
     * Function to set the UI to indicate the pairing process has been completed successfully.
     * Displays a success message, updates the image and button visibility.
     */
    private fun setCompletedSteps() {
        // Replaces the "step x of y" label with the success text and swaps the device image for
        // the success icon.
        binding.tvStepscount.text = resources.getString(R.string.fm_success)
        binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_success))
        binding.tvPairingInstructions.text = resources.getString(R.string.device_pair_success)
        // Hides the close icon so the user leaves by the continue button. System back is still
        // handled by handleBackScenario.
        binding.toolbar.ivBack.visibility = View.GONE
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnContinue.text = resources.getString(R.string.continue_label)
        binding.ivProgress.visibility = View.GONE
        // Stops the endless spinner animation started on the scanning step as well as hiding its
        // view.
        binding.ivProgress.clearAnimation() // Clear any ongoing animations
    }

    /**
     * Navigate to the PairingFailedActivity when the device is not found.
     */
    private fun goToDeviceNotFound() {
        hideProgress()
        // Passes the manage-device flag on so the failure screen can return the user to the
        // matching flow. finish removes this wizard from the back stack.
        val loIntent = Intent(this, PairingFailedActivity::class.java)
        loIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
        startActivity(loIntent)
        finish()
    }

    /**
     * Function to setup the navigation steps based on the connected device type.
     * Configures the steps differently for different BLE devices.
     */
    private fun setupNavigationSteps() {
        // Compares raw values, so a type value that matches none of the three models leaves the
        // screen and miTotalSteps unchanged.
        val selectedType = BLEUtils.msSelectedDeviceType.value

        when (selectedType) {
            DEVICE_TYPE.ICHECK_7.value -> {
                // The totals count the scanning step as the last step: step 3 for iCheck7, step 4
                // for ActiveScan9 and step 5 for ExactFit5. The success state is one step past the
                // total.
                miTotalSteps = 3
                setupIcheck7Data() // Configure steps for iCheck7
            }
            DEVICE_TYPE.EXACTFIT_5.value -> {
                miTotalSteps = 5
                setupExactFit5Data() // Configure steps for ExactFit5
            }
            DEVICE_TYPE.ACTIVE_SCAN_9.value -> {
                miTotalSteps = 4
                setupActiveScanData() // Configure steps for ActiveScan9
            }
        }
    }

    /**
     * Function to navigate to the user profile activity.
     */
    private fun goToProfile() {
        val loIntent: Intent
        var loUser: User? = null

        // Blocks the main thread until the profile lookup returns, so loUser is set before the
        // branch below reads it.
        runBlocking {
            loUser = viewModel.getUserProfile(AppPreferenceHelper.getUserID(this@DevicePairingActivity))
        }
        // From the manage-device flow the user always returns to the main screen, whether or not a
        // profile exists.
        if (mbFromManageDevice) {
            loIntent = Intent(this, MainNavActivity::class.java)
            loIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
            startActivity(loIntent)
        } else {
            // A stored profile means onboarding is done, so the main screen is opened with the
            // manage-device flag set to true. Without a profile the user goes on to create one,
            // with IS_FROM_EDIT false.
            if (loUser != null) {
                loIntent = Intent(this, MainNavActivity::class.java)
                loIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, true)
                startActivity(loIntent)
            } else {
                loIntent = Intent(this, ProfileActivity::class.java)
                loIntent.putExtra(Constants.IS_FROM_EDIT, false)
                startActivity(loIntent)
            }
        }
        // Finishes in every branch, so back from the next screen does not return to the wizard.
        finish()
    }

    /**
     * Only logs, so returning to this screen does not redraw the current step.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG,"onResume")
    }

    /**
     * Function to handle the back button press, ensuring consistent navigation logic.
     */
    private fun handleBackScenario() {
        // miSteps is decremented before the checks. From step 1 it reaches 0 and opens
        // DeviceListingActivity. On the success screen the toolbar back is hidden, but system back
        // still lands here and, outside the manage-device flow, goes on to goToProfile.
        miSteps -= 1
        // Runs on every back press before the branch, so leaving the scanning step also stops the
        // BLE service run it started.
        stopBleOperationsService()
        Log.e(TAG,"steps"+miSteps)
        // From manage device, any back press closes the wizard whatever the step, and miSteps is
        // not used.
        if (mbFromManageDevice) {
            finish() // If from manage device, just finish the activity
        } else {
            if (miSteps <= 0){
                val loIntent = Intent(this, DeviceListingActivity::class.java)
                loIntent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, mbFromManageDevice)
                startActivity(loIntent)
                finish()
            } else if (miSteps >= miTotalSteps) {
                goToProfile()
            } else {
                setupNavigationSteps() // Continue with previous step logic
            }
        }

    }

    /**
     * Function to set up steps for iCheck7 pairing.
     * Handles switching between steps and displaying relevant images and instructions.
     */
    private fun setupIcheck7Data() {
        // Steps 1 and 2 are instruction screens with a visible continue button. Step 3 hides the
        // button and starts the scan, and step 4 shows the success state.
        when (miSteps) {
            1 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, resources.getString(R.string.pairing_instructions))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_icheck7_1))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = resources.getString(R.string.continue_label)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            2 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, resources.getString(R.string.iCheck7_instruction))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_icheck7_2))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = resources.getString(R.string.next)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            3 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, resources.getString(R.string.searching_device))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_icheck7_3))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.GONE
                binding.ivProgress.visibility = View.VISIBLE
                // Turns from 360° to 0° about the view centre, one full turn every 1200 ms, with
                // no end and at a constant speed. This keeps going until clearAnimation runs on
                // the success or instruction screens.
                val loRotate = RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1200
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
                binding.ivProgress.startAnimation(loRotate)
                // Starting the scan when the scanning step is drawn means that going back to this
                // step and forward again starts a new scan.
                deviceScanAndConnect() // Start the scanning and connection logic
            }
            4 -> {
                setCompletedSteps()
            }
        }
    }

    /**
     * Stops the check-in handler, waits briefly, then starts the BLE operation service in
     * background mode. The scan result comes back only through the DeviceConnectionBus
     * subscription set up in onCreate.
     */
    private fun deviceScanAndConnect() {
        stopCheckInHandler()
        // Sleeps on the calling thread, which is the main thread here, so the UI is held for 100
        // ms before the service starts.
        Thread.sleep(100)
        startBleOperationsService(setBackGround =true)
    }

    /**
     * Function to set up steps for Active Scan pairing.
     */
    private fun setupActiveScanData() {
        // Same layout as iCheck7 with one more instruction step: steps 1 to 3 are instructions,
        // step 4 scans and step 5 is success.
        when (miSteps) {
            1 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.pairing_instructions))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_activescan_1))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.continue_label)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            2 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.active_scan_instruction_1))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.activ_scan_device_instruction1))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.next)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            3 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.active_scan_instruction_2))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.activ_scan_device_instruction2))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.next)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            4 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.searching_device))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.activ_scan_device_instruction3))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.GONE
                binding.ivProgress.visibility = View.VISIBLE
                val loRotate = RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1200
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
                binding.ivProgress.startAnimation(loRotate)
                deviceScanAndConnect()
            }
            5 -> {
                setCompletedSteps()
            }
        }
    }

    /**
     * Function to set up steps for ExactFit5 pairing.
     */
    private fun setupExactFit5Data() {
        // Four instruction steps, then the scan at step 5 and success at 6. Steps 2 to 4 change
        // only the text and share one device image.
        when (miSteps) {
            1 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.pairing_instructions))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exactfit_1))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.continue_label)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            2 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.exactfit_instruction_2))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exactfit_2))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.next)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            3 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.exactfit_instruction_3))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exactfit_2))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.next)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            4 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.exactfit_instruction_4))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exactfit_2))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getString(R.string.next)
                binding.ivProgress.visibility = View.GONE
                binding.ivProgress.clearAnimation()
            }
            5 -> {
                displayStepsCount()
                Constants.displayText(binding.tvPairingInstructions, getString(R.string.searching_device))
                binding.ivDeviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exactfit_5))
                binding.toolbar.ivBack.visibility = View.VISIBLE
                binding.btnContinue.visibility = View.GONE
                binding.ivProgress.visibility = View.VISIBLE
                val loRotate = RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1200
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
                binding.ivProgress.startAnimation(loRotate)
                deviceScanAndConnect()
            }
            6 -> {
                setCompletedSteps()
            }
        }
    }

    /**
     * Fills the steps format string with the current and total step, e.g. miSteps 2 and
     * miTotalSteps 5 give the values 2 and 5.
     */
    fun displayStepsCount() {
        val steps = String.format(resources.getString(R.string.steps), miSteps, miTotalSteps)
        Constants.displayText(binding.tvStepscount, steps)
    }

    /**
     * Asks the system to turn Bluetooth on only when it is off. The launcher callback above checks
     * the state again and asks once more if it is still off.
     */
    private fun enableBluetooth() {
        // Enable Bluetooth
        if (!Constants.isBluetoothEnabled(this)) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activityResultLauncher.launch(enableBtIntent)
        }
    }
}
