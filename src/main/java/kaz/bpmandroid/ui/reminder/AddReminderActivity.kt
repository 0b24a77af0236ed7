/*
 * Shows the stored BPM and medication reminders in a list and opens the add/edit screen for new or
 * existing ones. Reminders are loaded through the view model on an IO coroutine, and the adapter
 * is rebuilt on the UI thread once that load completes. The list reloads whenever the add/edit
 * screen returns RESULT_OK or a local NOTIFICATION_RECEIVED broadcast arrives. Device connectivity
 * events drive the progress indicator and offline banner through a subscription kept in
 * loMainDisposables, which is added in onStart, disposed in onStop and rebuilt in onResume.
 */
package kaz.bpmandroid.ui.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityAddReminderBinding
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.extensions.confirmDialog
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.reminder.adapter.ReminderAdapter
import kaz.bpmandroid.ui.reminder.viewmodel.AddReminderViewModel
import kaz.bpmandroid.ui.view.CustomDividerItemDecoration
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddReminderActivity : BaseActivity(), ReminderAdapter.ReminderEditDeleteListener {

    private val TAG = AddReminderActivity::class.java.simpleName

    private lateinit var binding: ActivityAddReminderBinding
    private lateinit var datePrinterService: DatePrinterService
    lateinit var adapter: ReminderAdapter
    internal val viewModel: AddReminderViewModel by viewModels()
    /**
     * Holds the device-connectivity subscription; it stays null until the first onStart, and once
     * disposed in onStop it cannot accept new subscriptions.
     */
    private var loMainDisposables: CompositeDisposable? = null
    override fun onStart() {
        Log.e(TAG, "onStart")
        // After a stop, the composite is already disposed, so RxJava disposes this new
        // subscription as soon as it is added; onResume then replaces the composite and subscribes
        // again.
        registerDisposable()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        datePrinterService = DatePrinterService(this)

        toolbarWithOnlyTitle(
            binding.toolbar,
            getString(R.string.reminders)
        )

        getAllReminders()

        binding.remindersBPMButton.setOnClickListener {
            val intent = Intent(this, AddBPMMedicationReminderActivity::class.java)
            intent.putExtra(Constants.INTENT_ACTIVITY_FROM, ReminderType.BPMReminder.name)
            intent.putExtra(Constants.IS_FROM_EDIT, false)
            activityResultLauncher.launch(intent)
        }

        binding.remindersMedicationButton.setOnClickListener {
            val intent = Intent(this, AddBPMMedicationReminderActivity::class.java)
            intent.putExtra(Constants.INTENT_ACTIVITY_FROM, ReminderType.Medication.name)
            intent.putExtra(Constants.IS_FROM_EDIT, false)
            activityResultLauncher.launch(intent)
        }


        binding.toolbar.ivClose.setOnClickListener {
            setResult(RESULT_OK, Intent())
            finish()
        }

        // Back navigation, like the close icon, finishes with RESULT_OK and an empty Intent.
        onBackPressedDispatcher.addCallback {
            setResult(RESULT_OK, Intent())
            finish()

        }


        viewModel.progress.subscribe { show ->
            if (show) {
                showProgress()
            } else {
                hideProgress()
            }
        }.store(this)
        viewModel.deleteReminderSubject.subscribe({
            Log.e("deleteReminderSubject", "deleteReminderSubject")
        }, {

        }).store(this)

        // Registered here and unregistered in onDestroy, so broadcasts reach the list for the
        // whole life of the activity, including while it is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver,
            IntentFilter(Constants.NOTIFICATION_RECEIVED)
        )
    }

    /**
     * Initialised as a property so that registration happens at construction, before the activity
     * reaches STARTED, which registerForActivityResult requires.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Log.e("activityResultLauncher", result.resultCode.toString())
            // Any other result code, such as cancelling the add/edit screen, leaves the current
            // list unchanged.
            if (result.resultCode == RESULT_OK)
                getAllReminders()
        }


    private fun getAllReminders() {
        // Starts empty and is replaced inside the coroutine; the completion handler reads whatever
        // value it holds at that point.
        var loList = ArrayList<GetAllReminderWithTrigerTimeStamp>()
        CoroutineScope(Dispatchers.IO).launch {
            loList = viewModel.getReminders()
            Log.e("getReminderData", Gson().toJson(loList))
        }.invokeOnCompletion {
            runOnUiThread {
                hideProgress()

                binding.remindersRecyclerView.addItemDecoration(
                    CustomDividerItemDecoration(
                        this@AddReminderActivity,
                        R.drawable.divider
                    )
                )

                // A new adapter is created for every load instead of updating the existing one, so
                // adapter always refers to the list currently shown.
                adapter = ReminderAdapter(this, datePrinterService, loList, this)
                binding.remindersRecyclerView.adapter = adapter

            }
        }

    }

    override fun onEditReminderClick(reminder: GetAllReminderWithTrigerTimeStamp) {
        val intent = Intent(this, AddBPMMedicationReminderActivity::class.java)
        // If the type matches neither value, no INTENT_ACTIVITY_FROM extra is added and only the
        // id and edit flag are sent.
        if (reminder.type == ReminderType.BPMReminder.value) {
            intent.putExtra(Constants.INTENT_ACTIVITY_FROM, ReminderType.BPMReminder.name)
        } else if (reminder.type == ReminderType.Medication.value) {
            intent.putExtra(Constants.INTENT_ACTIVITY_FROM, ReminderType.Medication.name)
        }
        intent.putExtra(Constants.REMINDER_ID, reminder.id)
        intent.putExtra(Constants.IS_FROM_EDIT, true)
        activityResultLauncher.launch(intent)
    }

    override fun onDeleteReminderClick(
        reminder: GetAllReminderWithTrigerTimeStamp,
        adapterPosition: Int
    ) {
        // The dialog only runs the deletion after the user confirms.
        confirmDialog(
            R.string.confirm_delete_reminder_content,
            title = R.string.confirm_delete_reminder_title,
            onConfirm = {
                showProgress()
                viewModel.deleteReminder(reminder, adapterPosition)
                CoroutineScope(Dispatchers.Main).launch {
                    // The row is removed after a fixed 2000 ms delay and does not wait for
                    // deleteReminderSubject. If the list is reloaded during that delay,
                    // adapterPosition refers to the newly built adapter.
                    delay(2000)
                    hideProgress()
                    adapter.deleteItem(adapterPosition)
                }
            }
        )
    }

    override fun onResume() {
        // The composite is disposed in onStop, so subscribe again with a fresh one
        if (loMainDisposables!!.isDisposed) {
            loMainDisposables!!.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }


    private fun registerDisposable() {
        val disposable = DeviceConnectionBus.subject
            .subscribeWith(object : DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
                override fun onNext(status: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + status)
                    // DISCONNECTED and CONNECTED both call displayDeviceOfflineBanner, and
                    // NOT_FOUND only hides progress; any other status is ignored.
                    if (status == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()
                    } else if (status == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()
                    } else if (status == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (status == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (status == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        hideProgress()
                    }
                }

                // An error or completion ends this subscription with no UI change, and it is only
                // recreated on a later onResume with a disposed composite.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

        if (loMainDisposables == null) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables!!.add(disposable)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        loMainDisposables?.let {
            Log.e(TAG, "disposeMainDisposable1")
            // dispose leaves the composite permanently disposed, which onResume checks to decide
            // whether to build a new one.
            it.dispose()
            it.clear()
        }
    }


    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Any broadcast that matches NOTIFICATION_RECEIVED reloads the whole list, whatever
            // the intent contains.
            getAllReminders()

        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }


}
