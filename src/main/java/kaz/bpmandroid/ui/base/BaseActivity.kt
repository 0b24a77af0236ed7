package kaz.bpmandroid.ui.base

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.BottomDialogAddDataBinding
import kaz.bpmandroid.databinding.LayoutAddDetailsTopbarBinding
import kaz.bpmandroid.databinding.ProgressLayoutBinding
import kaz.bpmandroid.service.LanguageService
import kaz.bpmandroid.ui.addlifestyle.AddLifestyleActivity
import kaz.bpmandroid.ui.addmedication.AddMedicationActivity
import kaz.bpmandroid.ui.addnotes.ActivityAddNotes
import kaz.bpmandroid.ui.addreading.AddManualReadingActivity
import kaz.bpmandroid.ui.reminder.AddReminderActivity
import kaz.bpmandroid.util.BackupRestoreWorker
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.DisposableStore
import kaz.bpmandroid.util.service.BLECheckReceiver
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.utils.BLEUtils

/**
 * Base of every screen: the progress overlay, the device-offline banner, the title bar, the BLE
 * operations service with its check-in handler, the Bluetooth on/off broadcast, the bottom bar's
 * Add dialog, and the one-time backup work with its outcome.
 */
open class BaseActivity : AppCompatActivity(), DisposableStore {

    private var disposables = CompositeDisposable()

    /** Results of the screens started through [bottomSheetResultLauncher]. */
    val passOnActivityResultData: PublishSubject<ActivityResult> = PublishSubject.create()

    /** Emits true when the backup row of More has to be disabled. */
    val hideBackupOption: PublishSubject<Boolean> = PublishSubject.create()

    val bottomSheetResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            passOnActivityResultData.onNext(it)
        }

    private var progressView: View? = null
    private var bannerView: View? = null
    private var bleCheckReceiver: BLECheckReceiver? = null
    private var bleService: BleOperationService? = null
    private var bleServiceBound = false
    private val checkInHandler = Handler(Looper.getMainLooper())

    private val bleServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            bleService = (binder as? BleOperationService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bleService = null
        }
    }

    /** Every screen is shown in the app's language (the one chosen in country selection). */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageService(newBase).updateAppLocale(newBase))
    }

    override fun store(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun dispose() {
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        checkInHandler.removeCallbacksAndMessages(null)
        unbindBleService()
        dispose()
        super.onDestroy()
    }

    /** A full-screen spinner over the content that also blocks touches; safe from any thread. */
    fun showProgress() = runOnUiThread {
        val view = progressView ?: ProgressLayoutBinding.inflate(layoutInflater).root.also {
            addContentView(it, ViewGroup.LayoutParams(MATCH, MATCH))
            progressView = it
        }
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    fun hideProgress() = runOnUiThread {
        progressView?.visibility = View.GONE
    }

    /** Shows the device-offline banner while Constants.ISBANEROPEN is set, and hides it otherwise. */
    fun displayDeviceOfflineBanner() = runOnUiThread {
        if (!Constants.ISBANEROPEN) {
            bannerView?.visibility = View.GONE
            return@runOnUiThread
        }
        val view = bannerView ?: layoutInflater.inflate(R.layout.activity_base, null).also {
            addContentView(it, ViewGroup.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT))
            it.findViewById<View>(R.id.iv_bannerClose)?.setOnClickListener { _ ->
                it.visibility = View.GONE
            }
            bannerView = it
        }
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    /** Bluetooth was switched off: the monitor can't be reached until it is on again. */
    fun handleBLEOff() {
        Constants.ISBANEROPEN = true
        displayDeviceOfflineBanner()
    }

    fun toolbarWithOnlyTitle(toolbar: LayoutAddDetailsTopbarBinding, title: String) {
        toolbar.tvAddLable.text = title
    }

    @JvmName("toolbarWithOnlyTitleOf")
    fun LayoutAddDetailsTopbarBinding.toolbarWithOnlyTitle(title: String) =
        toolbarWithOnlyTitle(this, title)

    /** Starts the BLE operations service; setBackGround marks a start from the pairing screen. */
    fun startBleOperationsService(setBackGround: Boolean) {
        val intent = Intent(this, BleOperationService::class.java)
            .putExtra(Constants.IS_FROM_PAIRING, setBackGround)
        startService(intent)
        if (!bleServiceBound) bleServiceBound = bindService(intent, bleServiceConnection, 0)
    }

    fun stopBleOperationsService() {
        unbindBleService()
        stopService(Intent(this, BleOperationService::class.java))
    }

    private fun unbindBleService() {
        if (bleServiceBound) unbindService(bleServiceConnection)
        bleServiceBound = false
        bleService = null
    }

    fun getBleService(): BleOperationService = bleService!!

    /** Starts the service again after the retry delay, to reconnect a monitor that went away. */
    fun startHandler(setBackGround: Boolean) {
        checkInHandler.postDelayed({ startBleOperationsService(setBackGround) }, BLEUtils.retryDelayTimeout)
    }

    fun stopCheckInHandler() {
        checkInHandler.removeCallbacksAndMessages(null)
    }

    fun registerBLEBroadcast() {
        if (bleCheckReceiver == null) {
            bleCheckReceiver = BLECheckReceiver(this)
            ContextCompat.registerReceiver(
                this, bleCheckReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    fun unRegisterBLEBroadcast() {
        bleCheckReceiver?.let { unregisterReceiver(it) }
        bleCheckReceiver = null
    }

    /** The bottom bar's Add item: each row opens the screen that adds that kind of entry. */
    fun openAddBottomDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheet)
        val binding = BottomDialogAddDataBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        val rows = mapOf(
            binding.rvLifestyle to AddLifestyleActivity::class.java,
            binding.rvManual to AddManualReadingActivity::class.java,
            binding.rvMedication to AddMedicationActivity::class.java,
            binding.rvNote to ActivityAddNotes::class.java,
            binding.rvReminder to AddReminderActivity::class.java,
        )
        rows.forEach { (row, screen) ->
            row.setOnClickListener {
                dialog.dismiss()
                bottomSheetResultLauncher.launch(
                    Intent(this, screen).putExtra(Constants.IS_FROM_EDIT, false)
                )
            }
        }
        dialog.show()
    }

    /**
     * Queues the one-time backup; while it runs, PROGRESS_DISPLAY broadcasts show the progress,
     * and its end is broadcast too, which leads to backupSuccess or doLogout.
     */
    fun setUpOneTimeBackupRequestBuilder() {
        val request = OneTimeWorkRequestBuilder<BackupRestoreWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        val workManager = WorkManager.getInstance(applicationContext)
        workManager.enqueueUniqueWork(Constants.BACKUP_WORKER_NAME_ONETIME, ExistingWorkPolicy.REPLACE, request)
        workManager.getWorkInfoByIdLiveData(request.id).observe(this) { info ->
            if (info == null) return@observe
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(Constants.PROGRESS_DISPLAY).putExtra("progress", !info.state.isFinished)
            )
        }
    }

    /** Stops the backup work for good: the backup row of More is disabled from now on. */
    fun cancelBackupWork() {
        val workManager = WorkManager.getInstance(applicationContext)
        workManager.cancelUniqueWork(Constants.BACKUP_WORKER_NAME_ONETIME)
        workManager.cancelUniqueWork(Constants.BACKUP_WORKER_NAME)
        AppPreferenceHelper.setBooleanPreference(this, AppPreferenceHelper.CANCEL_WORKER, true)
        hideBackupOption.onNext(true)
    }

    fun backupSuccess() {
        Constants.BACKUP_FROM_MORE = false
        Toast.makeText(this, R.string.backup_success, Toast.LENGTH_LONG).show()
    }

    /**
     * The Drive backup belongs to another device: the Google account is signed out and backing up
     * is stopped.
     */
    fun doLogout() {
        Constants.BACKUP_FROM_MORE = false
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        cancelBackupWork()
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
