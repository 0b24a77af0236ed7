/*
 * Picks the first screen after launch and first runs one-time cleanup of paired devices stored in
 * the database. onCreate blocks to refresh country data, stores the device id, starts migration if
 * the old database file exists, then after a delay loads profile 1 and routes. Routing goes to
 * device listing when the removal step deleted devices, otherwise through checkAndSetNavigation.
 * The removal step runs under a mutex, and its devicesRemoved result is kept across calls, so the
 * migration path and the delayed path agree on the outcome.
 */
package kaz.bpmandroid.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.service.LanguageService
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.country.view.CountrySelectionActivity
import kaz.bpmandroid.ui.onboarding.country.viewmodel.CountrySelectionViewModel
import kaz.bpmandroid.ui.onboarding.pairing.DeviceListingActivity
import kaz.bpmandroid.ui.profile.viewmodel.ProfileViewModel
import kaz.bpmandroid.ui.welcome.WelcomeActivity
import kaz.bpmandroid.util.DatabaseHandler
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.LocalNotificationService
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity() {

    val TAG = "SplashActivity"
    /**
     * Filled only from the launching intent and forwarded only by goToMainActivity.
     */
    var notificationData: LocalNotificationService.NotificationData? = null
    /**
     * Set in the delayed block before any navigation reads it; true when the selected country is
     * not visible.
     */
    var forceCountrySelection = false
    private lateinit var lanService: LanguageService
    val viewModel by viewModels<CountrySelectionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        window.statusBarColor = resources.getColor(R.color.appBlack, theme)

        // Blocks the main thread until the country data has been replaced, so the rest of onCreate
        // and the delayed routing run after it.
        runBlocking {
            viewModel.deleteAndInsertCountryData()
        }

        lanService = LanguageService(this)

        if (intent.hasExtra("NOTIFICATION_DATA")) {
            notificationData =
                Constants.getSerializable(
                    this,
                    "NOTIFICATION_DATA",
                    LocalNotificationService.NotificationData::class.java
                )
        }

        // Set to true on every launch, whichever screen follows.
        AppPreferenceHelper.setBooleanPreference(
            baseContext,
            AppPreferenceHelper.APP_BLUETOOTH_POP_UP_PREF_KEY,
            true
        )
        // When the old database file exists, migration runs, and checkAndSetNavigation never takes
        // its first branch.
        val dbExist = doesDatabaseExist(this, Constants.OLD_DB_NAME)
        if (dbExist) {
            val handler = DatabaseHandler(this)
            CoroutineScope(Dispatchers.IO).launch {
                handler.startMigrationOfData()

                // The removal flag is cleared once it has been seen set, so of this call and the
                // one after the delay, at most one finds it still set.
                startRemovingPairDeviceFromDatabase()
            }
        }

        val lsUniqueDeviceID = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        Log.e("DeviceID: ", lsUniqueDeviceID)
        AppPreferenceHelper.setStringPreference(
            this,
            AppPreferenceHelper.UNIQUE_DEVICE_ID,
            lsUniqueDeviceID
        )

        // Shows the splash for 3000 ms before routing. The handler posts to the main looper.
        splashHandler.postDelayed({
            var moUser: User? = null
            AppPreferenceHelper.getBooleanPreference(
                baseContext,
                AppPreferenceHelper.APP_V2_OPENED_ALREADY_PREF_KEY
            )

            // Blocks the main thread so moUser and forceCountrySelection are set before the
            // coroutine below reads them.
            runBlocking {
                moUser = profileViewModel.getUserProfile(1)

                moUser?.run {
                    AppPreferenceHelper.setUserIdPref(this@SplashActivity, this.id)
                }
                forceCountrySelection = !viewModel.isSelectedCountryVisible()

            }

            // lifecycleScope is used because the removal step suspends; the coroutine is cancelled
            // if the activity is destroyed.
            lifecycleScope.launch {

                // If the migration coroutine already removed devices, the flag is cleared and this
                // call returns false, so devicesRemoved keeps the routing on device listing.
                val isRequireToRemoveDevice = startRemovingPairDeviceFromDatabase() || devicesRemoved
                if (isRequireToRemoveDevice) {
                    goToDeviceListingActivity()
                } else {
                    checkAndSetNavigation(moUser, dbExist)
                }
            }
        }, 3000)

    }

    suspend fun checkAndSetNavigation(moUser: User?, lbDBExist: Boolean) {

        // Example: profile 1 exists, no old database, selected country id 5, country visible, so
        // MainNavActivity is opened. With an old database present the same user falls to the last
        // branch and gets WelcomeActivity unless country selection is forced.
        if (moUser != null && !lbDBExist && AppPreferenceHelper.getLongPreference(this,
                AppPreferenceHelper.SELECTED_COUNTRY_ID
            ) != 0L) {
            if (forceCountrySelection) {

                startActivity(Intent(baseContext, CountrySelectionActivity::class.java).apply {
                    putExtra(Constants.FORCE_COUNTRY_SELECTION_WITH_PROFILE, true)
                })
            } else {
                goToMainActivity()
            }
        } else if (!AppPreferenceHelper.hasPref(
                this,
                AppPreferenceHelper.SELECTED_COUNTRY_ID
            )
        ) {
            // No country selected yet
            startActivity(Intent(baseContext, WelcomeActivity::class.java))
        } else {
            // Reached when the preference exists but the first branch failed: no user, an old
            // database, or a stored country id of 0.
            if (moUser == null) {
                startActivity(Intent(baseContext, WelcomeActivity::class.java))
            } else {
                if (forceCountrySelection) {
                    startActivity(Intent(baseContext, CountrySelectionActivity::class.java).apply {
                        putExtra(Constants.FORCE_COUNTRY_SELECTION_WITH_PROFILE, true)
                    })
                } else {
                    startActivity(Intent(baseContext, WelcomeActivity::class.java))
                }
            }
        }

        // Every branch of this method reaches this call, so the splash closes after whichever
        // screen it started.
        finish()
    }

    private fun goToMainActivity() {
        val intent = Intent(this, MainNavActivity::class.java)
        // The payload is attached only on the main-screen route.
        notificationData?.let {
            intent.putExtra("NOTIFICATION_DATA", it)
        }
        startActivity(intent)
    }

    fun goToDeviceListingActivity() {
        val intent = Intent(this, DeviceListingActivity::class.java)
        // Both flags are sent as true.
        intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, true)
        intent.putExtra(Constants.IS_REQUIRED_TO_REMOVE_DEVICE, true)
        startActivity(intent)
    }

    /**
     * Checks only that the file exists in the app database directory, without opening it.
     */
    fun doesDatabaseExist(context: Context, dbName: String): Boolean {
        val dbFile = context.getDatabasePath(dbName)
        return dbFile.exists()
    }

    private val profileViewModel by viewModels<ProfileViewModel>()

    private val splashHandler = Handler(Looper.getMainLooper())

    private val removalMutex = Mutex()

    private var devicesRemoved = false

    /**
     * Returns true only when the removal preference was set and at least one device of either
     * model was found. Example: flag set with two matching devices gives both deleted,
     * devicesRemoved true, flag cleared, and a later call returns false.
     */
    suspend fun startRemovingPairDeviceFromDatabase(): Boolean {

        return withContext(Dispatchers.IO) {
          // The mutex stops the migration call and the delayed call from reading the flag and
          // deleting devices at the same time.
          removalMutex.withLock {
            val db = App.getDB()
            var loDeviceRepo = DeviceRepo(db)
            val isRequiredToRemoveDevice = AppPreferenceHelper.getRequireToRemoveDevice(
                this@SplashActivity
            )
            // With the flag unset no device query runs.
            if (!isRequiredToRemoveDevice) {
                Log.e(
                    TAG,
                    "BPM :: startMixUpUserDataMigrationProcess :: share preference " + AppPreferenceHelper.REQUIRE_TO_REMOVEDEVICE + " is False Value"
                )
                false
            } else {
                // Devices are matched by the model id that the device table stores as their type.
                val deviceList = loDeviceRepo.getSpecificDevicesList(
                    BLEUtils.deviceModel6350.toLong(),
                    BLEUtils.deviceModel7200.toLong()
                )

                val isDeviceAvailable = deviceList.isNotEmpty()
                if (isDeviceAvailable) {
                    removeSpecificDevice(loDeviceRepo, deviceList)
                    // Written inside the lock, so the caller reading it after this function
                    // returns sees the value from whichever call removed devices.
                    devicesRemoved = true
                }
                // Cleared whether or not devices were found, so the lookup runs once for each time
                // the flag is set.
                AppPreferenceHelper.setRequireToRemoveDevice(
                    this@SplashActivity,
                    false
                )

                isDeviceAvailable
            }
          }

        }
    }

    private suspend fun removeSpecificDevice(
        loDeviceRepo: DeviceRepo,
        deviceList: List<Device>
    ) {
        deviceList.forEach { device ->

            Log.e(
                TAG,
                "BPM :: DeviceType: " + device.deviceType + ", SerialNumber: " + device.serialNumber
            )

            // Deletion is keyed by device type, not serial number; devices with a null type are
            // only logged.
            device.deviceType?.let {
                loDeviceRepo.deleteSpecificDevice(it)
            }
        }
    }

    override fun onResume() {
        Log.e(TAG, "onResume")

        val lsSelectedLang = AppPreferenceHelper.getStringPreference(
            this,
            AppPreferenceHelper.SELECTED_LANG
        )
        // Runs only while no language has been stored.
        if (lsSelectedLang == null) {
            // The coroutine only posts showProgress; its completion handler hides progress and
            // starts the region lookup.
            CoroutineScope(Dispatchers.IO).launch {
                runOnUiThread {
                    showProgress()
                }
            }.invokeOnCompletion {
                runOnUiThread {
                    hideProgress()
                    val lsSelectedCountryCode = AppPreferenceHelper.getStringPreference(
                        this,
                        AppPreferenceHelper.SELECTED_COUNTRY
                    )
                    // The lookup is skipped when no country code is stored.
                    lsSelectedCountryCode?.let {
                        viewModel.findAvailableRegions(it)
                    }
                }
            }
        }

        super.onResume()
    }

    override fun onDestroy() {
        // Removes the pending delayed routing so it cannot start screens after the activity is
        // destroyed.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
