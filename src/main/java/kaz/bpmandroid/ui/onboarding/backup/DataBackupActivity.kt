/*
 * Runs the health data backup screen, which backs up to or restores from Google Drive during
 * onboarding or when opened from the More screen, then routes to the next screen. Continue signs
 * the user into Google with the Drive app data scope if needed and asks MoreViewModel to start the
 * Drive service. The view model answers through three subjects: auth exceptions relaunch consent,
 * restoreDBSubject picks restore, upload or a device id check, and dataUploadSubject triggers
 * navigation once an upload reports success. A device connection bus subscription runs separately,
 * added on start, disposed on stop and rebuilt on resume.
 */
package kaz.bpmandroid.ui.onboarding.backup

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.drive.DriveScopes

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityDatabackupBinding
import kaz.bpmandroid.extensions.confirmDialog
import kaz.bpmandroid.extensions.confirmDialogCancelable
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.viewmodel.MoreViewModel
import kaz.bpmandroid.ui.onboarding.pairing.BluetoothPermissionActivity
import kaz.bpmandroid.ui.onboarding.pairing.DeviceListingActivity
import kaz.bpmandroid.ui.onboarding.pairing.LocationPermissionActivity
import kaz.bpmandroid.ui.onboarding.pairing.NotificationPermissionActivity
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.RestoreDatabaseHandler
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Drive calls happen on IO coroutines and subject callbacks, so any UI work from them is wrapped
 * in runOnUiThread.
 */
class DataBackupActivity : BaseActivity() {

    private lateinit var binding: ActivityDatabackupBinding
    /**
     * Holds only the device connection bus subscription; it is created lazily in
     * registerDisposable, disposed in onStop and replaced in onResume.
     */
    private lateinit var loMainDisposables: CompositeDisposable

    /**
     * Read from the IS_FROM_MORE extra in onCreate; true changes what Skip and a device id
     * mismatch do and skips the restore when the ids match.
     */
    var mbFromMore = false
    val TAG = "DataBackupActivity"
    val viewModel: MoreViewModel by viewModels()

    override fun onStart() {
        Log.e(TAG, "onStart")
        // After a stop the composite is already disposed, so RxJava disposes the subscription
        // added here at once; the subscription that stays live is the one onResume registers on a
        // fresh composite.
        registerDisposable()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDatabackupBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        toolbarWithOnlyTitle(
            binding.toolbar,
            resources.getString(R.string.health_data_backup)
        )

        viewModel.moContext = this@DataBackupActivity

        mbFromMore = intent.getBooleanExtra(Constants.IS_FROM_MORE, false)

        binding.toolbar.ivClose.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_chevron_back_40
            )
        )

        binding.toolbar.ivClose.setOnClickListener {
            finish()
        }

        onBackPressedDispatcher.addCallback {
            finish()
        }

        // Offline shows a toast; when AppPreferenceHelper.getRestore is true the tap does nothing;
        // otherwise a signed-in user goes straight to the Drive service and anyone else goes
        // through the sign-in launcher first.
        binding.continueButton.setOnClickListener {
            if (Constants.isOnline(this)){
                if(!AppPreferenceHelper.getRestore(this)){
                    if(viewModel.isGoogleUserLoggedIn()){
                        showProgress()
                        viewModel.initializeGoogleDriveService()
                    } else {
                        showProgress()
                        // signInToGoogle hides this progress again before the sign-in screen
                        // opens.
                        signInToGoogle()
                    }

                }
            }else{
                Toast.makeText(this, getString(R.string.no_internet),Toast.LENGTH_LONG).show()
            }
        }

        binding.tvSkip.setOnSingleClickListener {
            // The warning title is colored over its full length, from 0 to content.length.
            val content : Spannable = SpannableString(resources.getString(R.string.warning))
            content.setSpan(
                ForegroundColorSpan(
                    getColor(R.color.remove_device_button)),
                0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            confirmDialog(
                resources.getString(R.string.skip_backup_msg),
                resources.getString(R.string.common_ok),
                resources.getString(R.string.cancel),
                false,
                false,
                content
            ) {
                // Confirming from More just closes this screen; during onboarding it continues to
                // device setup without any backup.
                if (mbFromMore) {
                    this.finish()
                } else {
                    goToDeviceListing()
                }
            }
        }

        viewModel.fbRestore = true
        viewModel.moContext = this@DataBackupActivity

        // Emissions may arrive off the main thread. True moves on through checkAndSetNavigation;
        // false only logs, so after the progress is hidden the user stays here and can press
        // Continue again.
        viewModel.dataUploadSubject.subscribe {
            runOnUiThread() {
                hideProgress();
                if (it) {
                checkAndSetNavigation()
                } else {
                    Log.e(TAG, "Data Not Upload Successfully.")
                }
            }
        }.store(this)

        // The exception's intent asks the user for consent, and it goes through the same launcher,
        // so RESULT_OK starts the Drive service again.
        viewModel.getUserRecoverableAuthIOExceptionSubject.subscribe {
            authException(it)
        }.store(this)

        viewModel.restoreDBSubject.subscribe {
            // No backup on Drive: marks the restore as done, tells the user and uploads the local
            // database instead.
            if (it == Constants.DBOPERATIONS.DB_NOT_FOUND) {
                runOnUiThread {
                    AppPreferenceHelper.setRestoreDone(this@DataBackupActivity, true)
                    Toast.makeText(this@DataBackupActivity, R.string.restore_msg, Toast.LENGTH_LONG).show()

                    showProgress()

                    // This scope is not tied to the activity, so the upload keeps running after
                    // the screen finishes.
                    CoroutineScope(Dispatchers.IO).launch {
                    viewModel.uploadDatabaseToDrive()
                    }.invokeOnCompletion {
                    }
                }
            } else if (it == Constants.DBOPERATIONS.DB_AVAILABLE) {
                runOnUiThread() {
                    showProgress()

                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.startRestoringDB()
                    }.invokeOnCompletion {
                    }
                }
            } else if (it == Constants.DBOPERATIONS.DB_STORE_SUCCESS) {
                runOnUiThread {
                    Log.e(TAG,"DB_STORE_SUCCESS")
                    showProgress()
                    AppPreferenceHelper.setRestoreDone(this@DataBackupActivity, true)

                    // readEncryptionKey is read three times; index 0 is cast to the key and index
                    // 1 to the device id it was saved with. An empty list skips the restore and
                    // only uploads.
                    if (viewModel.readEncryptionKey().size > 0) {
                        val mEncryptKey = viewModel.readEncryptionKey()[0] as String
                        val mDeviceID = viewModel.readEncryptionKey()[1] as String
                        Log.e(TAG, "Restore_Device_ID: $mDeviceID")
                        val currentDeviceIdES = AppPreferenceHelper.getStringPreference(
                            this@DataBackupActivity,
                            AppPreferenceHelper.UNIQUE_DEVICE_ID
                        )

                        // Same device id as this install: from More the data is only uploaded;
                        // during onboarding it is restored with the key and then uploaded.
                        if (currentDeviceIdES.equals(mDeviceID)) {
                            showProgress()

                                if(mbFromMore){
                                    viewModel.uploadDatabaseToDrive()
                                }else{
                                    callForRestoringData(mEncryptKey)
                                }

                        } else {
                            // Different device: from More the user chooses between leaving for
                            // MainNavActivity after cancelling backup work (Yes) and uploading
                            // anyway (No); during onboarding the backup is restored with its key.
                            if (mbFromMore) {
                                confirmDialogCancelable(
                                    resources.getString(R.string.device_msg_master),
                                    getString(R.string.common_yes),
                                    getString(R.string.common_no),
                                    false,
                                    false,
                                    "",
                                    false,
                                    onConfirm = {
                                        hideProgress()
                                        cancelBackupWork()
                                        val intent =
                                            Intent(this@DataBackupActivity, MainNavActivity::class.java)
                                        intent.putExtra(Constants.IS_FROM_MORE, mbFromMore)
                                        startActivity(intent)
                                        finish()
                                    },
                                    onCancel = {
                                        showProgress()
                                        viewModel.uploadDatabaseToDrive()
                                    }
                                )

                            } else {
                                showProgress()
                                callForRestoringData(mEncryptKey)
                            }
                        }

                    } else {
                        viewModel.uploadDatabaseToDrive()
                    }
                }
            }
        }.store(this)
    }

    override fun onResume() {
        // Rebuilds the composite after onStop disposed it, because a disposed CompositeDisposable
        // cannot hold new subscriptions.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()

    }

    // Shows the device offline banner and progress from connection status updates.
    private fun registerDisposable() {
        // The empty onError and onComplete mean a failing bus ends this subscription without any
        // message.
        val loDisposable =
            DeviceConnectionBus.subject.subscribeWith(object :
                DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
                override fun onNext(status: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext$status")
                    when (status) {
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS -> showProgress()
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS -> hideProgress()
                        // Both DISCONNECTED and CONNECTED go to the same banner method.
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED -> displayDeviceOfflineBanner()
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED -> {
                            displayDeviceOfflineBanner()
                        }
                        BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND -> {
                            hideProgress()
                        }
                        else -> {
                        }
                    }
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

            })
        // The first onStart runs before anything else creates the composite, so it is made here on
        // demand.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(loDisposable)
    }

    /**
     * Restores with the key from the backup on an IO coroutine, then uploads the database only if
     * the restore finished without error.
     */
    private fun callForRestoringData(mEncryptKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            RestoreDatabaseHandler(this@DataBackupActivity).startRestore(mEncryptKey)

        }.invokeOnCompletion { cause ->
            // invokeOnCompletion also runs when the restore throws or is cancelled, so the upload
            // only starts when the restore completed normally. It runs on the coroutine's
            // completion thread, not the main thread.
            if (cause == null) {
                viewModel.uploadDatabaseToDrive()
            } else {
                // A failed or cancelled restore only hides the progress; nothing is uploaded and
                // no navigation happens.
                runOnUiThread { hideProgress() }
            }
        }
    }

    // Go to the devices lists page.
    fun goToDeviceListing() {
        var intent: Intent
        // An empty address means no device is saved yet, so device listing opens; otherwise the
        // permission checks decide the next screen.
        val deviceAddress = AppPreferenceHelper.getDeviceSelected(this)
        if (deviceAddress.equals("")) {
            intent = Intent(this, DeviceListingActivity::class.java)
            intent.putExtra(Constants.IS_FROM_MANAGE_DEVICE, false)
            startActivity(intent)
            finish()

        } else {
            deviceSelectedAskForPermission()
        }
    }



    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API needs. Only RESULT_OK continues; any other result leaves the screen as
     * it is.
     */
    private val activitySignInResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.e("", "activitySignInResultLauncher: " + result.resultCode)
            if (result.resultCode == RESULT_OK) {
                hideProgress()
                viewModel.initializeGoogleDriveService()
            }
        }

    private fun signInToGoogle() {
        hideProgress()
        // DRIVE_APPDATA limits access to the app's own hidden data folder on Drive, which is where
        // the backup lives.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
            .build()

        val googleSignInClient = GoogleSignIn.getClient(this, signInOptions)
        val signInIntent: Intent = googleSignInClient.signInIntent
        activitySignInResultLauncher.launch(signInIntent)
    }

    private fun authException(userRecoverableAuthIOException: UserRecoverableAuthIOException) {
        val intent = userRecoverableAuthIOException.intent
        activitySignInResultLauncher.launch(intent)
    }

    /**
     * Checked in order: user id 0 goes to device listing; a saved device goes through the
     * permission checks; missing notification or alarm permission opens its request screen;
     * otherwise the main screen. For example, user id 42 with no device and all permissions lands
     * on MainNavActivity.
     */
    private fun checkAndSetNavigation() {
        var intent = Intent()
        if (AppPreferenceHelper.getUserID(this) == 0L) {
            intent = Intent(this@DataBackupActivity, DeviceListingActivity::class.java)
            startActivity(intent)
            finish()
        } else if (!AppPreferenceHelper.getDeviceSelected(this).equals("")) {
            deviceSelectedAskForPermission()
        } else if (!Constants.checkNotificationAndAlarmPermission(this)) {
            intent = Intent(this@DataBackupActivity, NotificationPermissionActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            intent = Intent(this@DataBackupActivity, MainNavActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun deviceSelectedAskForPermission() {
        var intent = Intent()
        // Kotlin's infix or and and always evaluate both sides. A missing Bluetooth scan or
        // connect permission wins; location is only checked when isAndroid11 is true; missing
        // notification permission leads to ProfileActivity here, not
        // NotificationPermissionActivity.
        if (!Constants.checkPermission(
                Manifest.permission.BLUETOOTH_SCAN,
                this
            ) or !Constants.checkPermission(
                Manifest.permission.BLUETOOTH_CONNECT,
                this
            )
        ) {
            intent = Intent(this@DataBackupActivity, BluetoothPermissionActivity::class.java)

        } else if ((!Constants.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, this)
                    or !Constants.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                this
            ))
              and Constants.isAndroid11()
        ) {
            intent = Intent(this@DataBackupActivity, LocationPermissionActivity::class.java)
        } else if (!Constants.checkNotificationAndAlarmPermission(this)) {
            intent = Intent(this@DataBackupActivity, ProfileActivity::class.java)
        } else {
            intent = Intent(this@DataBackupActivity, MainNavActivity::class.java)
        }

        // Every branch sets an intent, so this screen is always replaced.
        startActivity(intent)
        finish()
    }


    override fun onStop() {
        Log.e(TAG, "onStop")
        // Stops connection updates while the screen is hidden; onResume rebuilds the composite
        // because it is disposed here.
        disposeMainDisposable()
        super.onStop()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // Disposing also removes the held subscriptions, so the following clear finds nothing
            // left.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }

}
