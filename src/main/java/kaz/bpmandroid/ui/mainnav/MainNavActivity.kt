/*
 * Runs the app's main screen: a bottom navigation bar swaps one fragment at a time into
 * navHostContainer, and the activity reacts to device connectivity signals and local broadcasts by
 * toggling progress, showing the offline banner or refreshing the visible fragment. onCreate
 * builds the layout, may ask the user to turn on Bluetooth, and starts collecting app lifecycle
 * states; each move to the foreground calls startBLEOperation. onStart registers two local
 * receivers, a BLE broadcast and a DeviceConnectionBus subscription, and onStop undoes them.
 * onResume subscribes again if the composite is still disposed, then refreshes the current
 * fragment.
 */
package kaz.bpmandroid.ui.mainnav

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.AppLifecycleManager
import kaz.bpmandroid.application.AppLifecycleState
import kaz.bpmandroid.databinding.ActivityMainNavBinding
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.ui.addmedication.AddMedicationActivity
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.bpmgraph.fragment.BPMGraphFragment
import kaz.bpmandroid.ui.homeTimeline.fragment.HomeTimeLineFragment
import kaz.bpmandroid.ui.lifestyle.fragment.LifestyleFragment
import kaz.bpmandroid.ui.more.fragment.ManageDeviceActivity
import kaz.bpmandroid.ui.more.fragment.MoreFragment
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kaz.bpmandroid.util.service.LocalNotificationService
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.launch

class MainNavActivity : BaseActivity() {

    private lateinit var binding: ActivityMainNavBinding
    /**
     * Holds the DeviceConnectionBus subscription from onStart until onStop disposes it; it is
     * replaced rather than reused once disposed.
     */
    lateinit var loMainDisposables: CompositeDisposable
    /**
     * Filled by startBLEOperation from the IS_FROM_MANAGE_DEVICE extra; while true, the BLE
     * operations service is not started.
     */
    var mbFromManageDevice = false
    /**
     * Set only when the launching intent carries NOTIFICATION_DATA.
     */
    var notificationData: LocalNotificationService.NotificationData? = null
    var TAG = "MainNavActivity"

    // Launcher used to ask the user to enable Bluetooth; the result is ignored
    private var activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainNavBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableBluetooth()
        appLifeCycleScope()
        // Back press finishes every activity in this task instead of popping fragments, which
        // loadFragment never adds to a back stack.
        onBackPressedDispatcher.addCallback {
            finishAffinity() // Close the app
        }

        // A null tint list lets the menu icons keep their own colours instead of being tinted by
        // selection state.
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.setOnItemSelectedListener { menuItem ->
            return@setOnItemSelectedListener when (menuItem.itemId) {
                R.id.navigationAddItems -> {
                    openAddBottomDialog()
                    // Returning false keeps the add item from being marked selected, so the
                    // highlighted tab stays on the fragment that is showing.
                    false
                }

                R.id.navigationHome -> {
                    loadFragment(HomeTimeLineFragment())
                    true
                }

                R.id.navigationLifestyle -> {
                    loadFragment(LifestyleFragment())
                    true
                }

                R.id.navigationBPMGraph -> {
                    loadFragment(BPMGraphFragment())
                    true
                }

                R.id.navigationMore -> {
                    loadFragment(MoreFragment())
                    true
                }

                else -> true
            }
        }

        // With no reselect listener, tapping the current tab would call the selection listener
        // again and rebuild the same fragment; the empty listener makes a reselect do nothing.
        binding.bottomNavigationView.setOnItemReselectedListener { }
        if (intent.hasExtra("NOTIFICATION_DATA")) {
            notificationData = Constants.getSerializable(
                this, "NOTIFICATION_DATA",
                LocalNotificationService.NotificationData::class.java
            )
            // The extra must deserialize to NotificationData; a null result makes the !! throw.
            // Only Medication reminders open a screen here.
            if (notificationData!!.notificationType == ReminderType.Medication) {
                openMedicationActivity()
            }
        }
        // Reads the flag that startBLEOperation fills from the intent extra.
        if (mbFromManageDevice) {
            openManageDevice()
        }

        passOnActivityResultData.subscribe {
            dispose()
        }
    }

    fun startBLEOperation() {
        // Read again on every move to the foreground, so the intent that started this activity
        // decides each time whether the service runs.
        mbFromManageDevice = intent.getBooleanExtra(
            Constants.IS_FROM_MANAGE_DEVICE,
            false
        )
        if (!mbFromManageDevice)
            startBleOperationsService(false)
    }

    private fun appLifeCycleScope() {
        lifecycleScope.launch {
            AppLifecycleManager.appLifecycleState.collect { state ->
                when (state) {
                    is AppLifecycleState.Foreground -> {
                        // Handle when app is in the foreground
                        Log.e(TAG, "App moved to the foreground.")
                        // Global flag that other code can read to tell whether the app is in the
                        // background.
                        Constants.ISAPPISINBACKGROUND = false
                        startBLEOperation()
                    }
                    is AppLifecycleState.Background -> {
                        // Handle when app is in the background
                        Log.e(TAG, "App moved to the background.")
                        Constants.ISAPPISINBACKGROUND = true
                    }
                }
            }
        }
    }

    private fun openMedicationActivity() {
        startActivity(Intent(this, AddMedicationActivity::class.java))
    }

    fun openManageDevice() {
        startActivity(Intent(this, ManageDeviceActivity::class.java))
    }


    /**
     * Uses replace without addToBackStack, so the old fragment is removed and back press never
     * returns to it.
     */
    fun loadFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.navHostContainer, fragment)
        fragmentTransaction.commit()
    }

    /**
     * On API 30 and above, setSystemBarsAppearance(value, mask) changes only the bits in the mask,
     * so light mode sets APPEARANCE_LIGHT_STATUS_BARS and dark mode passes 0 to clear just that
     * bit. Below API 30, light mode sets both the light status bar and light navigation bar flags,
     * while dark mode resets every systemUiVisibility flag to 0.
     */
    fun updateStatusBarColor(color: Int, fbLightMode: Boolean) {
        val window = window
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the status bar, so
        // the colour set next would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        if (fbLightMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.setSystemBarsAppearance(
                    APPEARANCE_LIGHT_STATUS_BARS,
                    APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.setSystemBarsAppearance(
                    0, APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                window.decorView.systemUiVisibility = 0
            }
        }
    }

    private fun enableBluetooth() {
        // Prompts only when the Bluetooth permission is granted and the adapter is off; whether
        // the user agrees is not checked, because the launcher ignores its result.
        if (Constants.checkBluetoothPermissionGranted(this)) {
            if (!Constants.isBluetoothEnabled(this)) {
                Log.e(TAG, "BLE Permission Allow");
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                activityResultLauncher.launch(enableIntent);
            }
        }
    }

    fun showBottomNavigation() {
        binding.bottomNavigationView.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNavigationView.visibility = View.GONE
    }

    override fun onStart() {
        Log.e(TAG, "onStart")
        // Subscriptions are made before super.onStart so they exist before the rest of the start
        // sequence runs.
        registerDisposable()
        super.onStart()


    }

    private fun registerDisposable() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, IntentFilter(
                Constants.NOTIFICATION_RECEIVED
            )
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            progressBroadcast, IntentFilter(
                Constants.PROGRESS_DISPLAY
            )
        )
        // Registered here and unregistered in disposeMainDisposable only when loMainDisposables is
        // initialized; the composite is created later in this same method, so the two stay paired.
        registerBLEBroadcast()

        // subscribeWith returns the observer itself, which is the Disposable added to the
        // composite below.
        val disposable = DeviceConnectionBus.subject.subscribeWith(object :
            DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
            override fun onNext(bleBusSignal: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                Log.e(TAG, " onNext$bleBusSignal")

                if (bleBusSignal == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                    showProgress()
                } else if (bleBusSignal == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                    hideProgress()
                } else if (bleBusSignal == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                    // On disconnect, the selected device type is reset to unknown and
                    // startHandler(false) runs after the check-in handler is stopped, so a later
                    // connection starts with no device chosen.
                    displayDeviceOfflineBanner()
                    stopCheckInHandler()
                    BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.DEVICE_UNKNOWN
                    BLEUtils.msSelectedDeviceTypeID =
                        BLEUtils.deviceModelUnknown
                    startHandler(false)
                } else if (bleBusSignal == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                    displayDeviceOfflineBanner()
                    // Once connected, the BLE operations service is stopped; the banner call runs
                    // for both connect and disconnect.
                    stopBleOperationsService()
                } else if (bleBusSignal == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                    hideProgress()
                } else if (bleBusSignal == BleOperationService.DEVICE_CONNECTIVITY_STATUS.ON_READING) {
                    hideProgress()
                    // A new reading hides progress first, then refreshes whichever fragment is
                    // showing.
                    updateReadings()
                }
            }

            // Errors are swallowed; after onError the Rx contract delivers no more signals, so
            // status updates stop until the next onStart subscribes again.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {}
        })
        // onStart runs on every return to the foreground; a fresh composite is created when none
        // exists yet or the previous one was disposed in onStop.
        if (!::loMainDisposables.isInitialized || loMainDisposables.isDisposed) loMainDisposables = CompositeDisposable()
        loMainDisposables.add(disposable)
    }


    /**
     * Refreshes only the home timeline, graph and lifestyle fragments; MoreFragment or no fragment
     * at all just logs and changes nothing.
     */
    private fun updateReadings() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.navHostContainer)

        if (fragment != null) {
            when (fragment) {
                is HomeTimeLineFragment -> {
                    fragment.refreshData()
                }

                is BPMGraphFragment -> {
                    fragment.refreshData()
                }

                is LifestyleFragment -> {
                    Log.e(TAG, "BPM :: ResultCode $fragment")
                    fragment.refreshData()
                }

                else -> {
                    Log.e(TAG, "Unknown fragment type: ${fragment.javaClass.simpleName}")
                }
            }
        } else {
            Log.e(TAG, "Unknown fragment type:")
        }
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        // Unsubscribing on every stop means bus signals and broadcasts are ignored while the
        // activity is not visible.
        disposeMainDisposable()
        super.onStop()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            mMessageReceiver
        )
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            progressBroadcast
        )
        // Guards against onStop running before registerDisposable ever created the composite.
        if (::loMainDisposables.isInitialized) {
            unRegisterBLEBroadcast()
            Log.e(TAG, "disposeMainDisposable1")
            // After dispose() the composite reports isDisposed, which registerDisposable uses to
            // tell that a fresh composite is needed.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }

    override fun onResume() {
        // onStop disposes the composite, and in RxJava adding to a disposed CompositeDisposable
        // disposes the new item at once, so registerDisposable swaps in a fresh composite first.
        // This check subscribes again only if the composite is still disposed here. onStart always
        // runs before onResume, so the field is initialized by now.
        Log.e(TAG, "OnResume 1" + loMainDisposables.isDisposed)

        // Fallback subscription for a composite that is still disposed when the activity resumes.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        // Runs on every resume, so a reading that arrived while the activity was stopped appears
        // once it returns.
        updateReadings()
        super.onResume()
    }

    /**
     * A true "progress" extra shows progress; false or a missing extra hides it and then runs
     * doLogout if the LOGOUT preference is set, or else backupSuccess if
     * Constants.BACKUP_FROM_MORE is true. For example, a false extra with LOGOUT false and
     * BACKUP_FROM_MORE true hides progress and reports a finished backup.
     */
    private val progressBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.getBooleanExtra("progress", false)) {
                showProgress()
            } else {
                hideProgress()
                if (AppPreferenceHelper.getBooleanPreference(
                        this@MainNavActivity,
                        AppPreferenceHelper.LOGOUT
                    )
                ) {
                    doLogout()
                } else {
                    if (Constants.BACKUP_FROM_MORE) {
                        backupSuccess()
                    }
                }
            }
        }
    }

    /**
     * Any NOTIFICATION_RECEIVED broadcast refreshes the visible fragment; the intent's contents
     * are not read.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            updateReadings()
        }
    }
}
