/*
 * Lets the user create a new blood-pressure or medication reminder, or edit a saved one, by
 * picking a date and time, a repeat type and, for repeating reminders, an end-repeat type. User
 * choices go into AddReminderViewModel, either directly through the bottom-sheet listener
 * callbacks or, in edit mode, through the view model's repeat and end-repeat subjects. Every
 * change re-evaluates whether Save is enabled. Save writes the reminder on an IO coroutine, then
 * returns RESULT_OK. Lifecycle callbacks subscribe to device connectivity events between onStart
 * and onStop, and re-check notification and reminder permissions on each resume.
 */
package kaz.bpmandroid.ui.reminder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.Calendar
import java.util.Date
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.databinding.ActivityAddBpmmedicationreminderBinding
import kaz.bpmandroid.db.Reminder
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.extensions.confirmDialog
import kaz.bpmandroid.extensions.oneButtonDialog
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.onboarding.pairing.ReminderAlertActivity
import kaz.bpmandroid.ui.reminder.adapter.EndRepeatTypesAdapter
import kaz.bpmandroid.ui.reminder.adapter.RepeatTypesAdapter
import kaz.bpmandroid.ui.reminder.base.ReminderTypeTextMapper
import kaz.bpmandroid.ui.reminder.fragment.EndRepeatReminderSelectorBottomSheetFragment
import kaz.bpmandroid.ui.reminder.fragment.RepeatReminderSelectorBottomSheetFragment
import kaz.bpmandroid.ui.reminder.viewmodel.AddReminderViewModel
import kaz.bpmandroid.ui.view.DateTimePicker
import kaz.bpmandroid.ui.view.gone
import kaz.bpmandroid.ui.view.visible
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

/**
 * Receives the choices made in the repeat and end-repeat bottom sheets through the two listener
 * interfaces it implements.
 */
class AddBPMMedicationReminderActivity : BaseActivity(), RepeatTypesAdapter.RepeatReminderSelectedListener,
    EndRepeatTypesAdapter.RepeatReminderEndSelectedListener {
    private lateinit var binding: ActivityAddBpmmedicationreminderBinding
    /**
     * Holds the device connectivity subscription; it is created lazily in registerDisposable,
     * disposed in onStop and replaced in onResume once disposed.
     */
    private lateinit var loMainDisposables: CompositeDisposable
    val TAG = "AddBPMMedicationReminderActivity"
    private lateinit var datePrinterService: DatePrinterService
    internal val viewModel: AddReminderViewModel by viewModels()
    /**
     * Set only when the system notification settings are opened from the dialog, so that the next
     * resume opens the reminder permission screen just once.
     */
    var fbIsFromSetting = false
    /**
     * True when the repeat type is Never; this lets Save be enabled while the end-repeat field is
     * hidden and empty.
     */
    var lbIsSaveEnable = false
    /**
     * Read from the launching intent; when true, the reminder named by the REMINDER_ID extra is
     * loaded, and Save updates that reminder instead of inserting one.
     */
    var fbIsEdit = false
    override fun onStart() {
        Log.e(TAG, "onStart")
        // Subscribes before super.onStart, so connectivity events are received from this point
        // until onStop.
        registerDisposable()
        super.onStart()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddBpmmedicationreminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before any field is filled, so Save starts disabled.
        enableDisableSaveButton()
        datePrinterService = DatePrinterService(this)
        viewModel.context = this@AddBPMMedicationReminderActivity
        fbIsEdit = intent.getBooleanExtra(Constants.IS_FROM_EDIT, false)
        if (fbIsEdit) {
            showProgress()
            setData()
        }
        setTitleName()
        // Each bottom sheet opens preselected with the view model's current value; the choice
        // comes back through onRepeatReminderSelected or onRepeatReminderEndSelected.
        binding.reminderRepeat.editText?.setOnClickListener {
            RepeatReminderSelectorBottomSheetFragment
                .newInstance(viewModel.repeatType)
                .show(supportFragmentManager,
                    RepeatReminderSelectorBottomSheetFragment::class.java.simpleName)
        }
        binding.reminderEndRepeat.editText?.setOnClickListener {
            EndRepeatReminderSelectorBottomSheetFragment
                .newInstance(viewModel.endRepeatType)
                .show(supportFragmentManager,
                    EndRepeatReminderSelectorBottomSheetFragment::class.java.simpleName)
        }
        binding.toolbar.ivClose.setOnClickListener {
            finish()
        }
        onBackPressedDispatcher.addCallback {
            finish()
        }
        // The picker starts at the view model's current date; the picked time goes both to
        // onDateChanged and to setDate.
        binding.dateTime.setOnClickListener {
            val calendar = Calendar.getInstance()
            calendar.time = viewModel.currentDate
            DateTimePicker(this, calendar, false, true, 0, 0, false, 0, {
                viewModel.onDateChanged(it.time)
                setDate(it.time)
            }).show()
        }
        binding.save.setOnClickListener {
            // A time earlier than now is rejected with a dialog, and nothing is saved.
            if (viewModel.currentDate.before(Date())) {
                oneButtonDialog(getString(R.string.past_current_warning)) {}
            } else {
                showProgress()
                // In edit mode, nothing is written if no reminder was loaded, yet the job still
                // completes and the success path runs.
                CoroutineScope(Dispatchers.IO).launch {
                    if (fbIsEdit) {
                        viewModel.reminder?.let {
                            viewModel.updateReminder(it)
                        }
                    } else {
                        viewModel.createAndInsertReminder()
                    }
                    // The completion handler runs only after this delay, so the progress indicator
                    // stays up for at least 5000 ms after the write.
                    delay(5000L)
                }.invokeOnCompletion {
                    runOnUiThread {
                        Toast.makeText(this, getString(R.string.reminder_success), Toast.LENGTH_SHORT).show()
                        hideProgress()
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            }
        }
        // The end-repeat field stays hidden until a repeat type other than Never is chosen.
        binding.reminderEndRepeat.visibility = View.GONE
        checkForNotificationPermission()
    }
    private fun checkForNotificationPermission() {
        // The notification check takes priority: the reminder permission screen opens directly
        // only when notifications are already on.
        if (!viewModel.checkIfNotificationsAreTurnedOn(this@AddBPMMedicationReminderActivity)) {
            confirmDialog(
                res = getString(R.string.notifications_are_required_description),
                positiveButton = getString(R.string.open_settings),
                negativeButton = getString(R.string.cancel),
                title = getString(R.string.notifications_are_required),
                onConfirm = { openNotificationSettings() })
        } else if (!viewModel.checkIfReminderPermission()) {
            openReminderSettings()
        }
    }
    private fun openReminderSettings() {
        val intent = Intent(this, ReminderAlertActivity::class.java)
        // The IS_FROM_MORE extra is passed to ReminderAlertActivity with the value true.
        intent.putExtra(Constants.IS_FROM_MORE, true)
        startActivity(intent)
    }
    private fun openNotificationSettings() {
        // Raised before leaving, so that checkForReminderSettingPermission in onResume knows this
        // trip to settings came from here.
        fbIsFromSetting = true
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }
    private fun setTitleName() {
        // The INTENT_ACTIVITY_FROM extra must be present, since !! throws on null; any value other
        // than the BPMReminder name selects Medication.
        val fileType = intent.getStringExtra(Constants.INTENT_ACTIVITY_FROM)!!
        if (fileType == ReminderType.BPMReminder.name) {
            viewModel.reminderType = ReminderType.BPMReminder
            binding.tvMainTitle.text = getString(R.string.bpm_reminder)
        } else {
            viewModel.reminderType = ReminderType.Medication
            binding.tvMainTitle.text = getString(R.string.medication_reminder)
        }
        // In edit mode this runs twice, once from onCreate and once after the reminder loads; both
        // calls set the same title and type.
        if (fbIsEdit) {
            binding.toolbar.toolbarWithOnlyTitle(getString(R.string.edit_reminder))
        } else {
            binding.toolbar.toolbarWithOnlyTitle(getString(R.string.reminders))
        }
    }
    private fun setData() {
        // Without the extra, ID 0 is looked up.
        val reminderID = intent.getLongExtra(Constants.REMINDER_ID, 0)
        // runBlocking holds the calling thread until the lookup returns. On the main thread,
        // runOnUiThread then runs its block at once rather than queuing it.
        runBlocking {
            val reminder: Reminder? = viewModel.getReminderByID(
                AppPreferenceHelper.getUserID(App.applicationContext()), reminderID)
            runOnUiThread {
                hideProgress()
                if (reminder != null) {
                    viewModel.reminder = reminder
                    setTitleName()
                    // A missing creation timestamp becomes 0, so the date shown is the epoch.
                    setDate(Date(reminder.userCreatedTimestamp ?: 0L))
                    // Presumably feeds the stored types into the subjects subscribed below; the
                    // subscribers then fill the fields.
                    viewModel.getRepeatAndEndTypes(reminder.repeatType, reminder.repeatEndType)
                    binding.save.isEnabled = true
                } else {
                    // The subscriptions below are still registered after finish is called.
                    finish()
                }
                viewModel.repeatTypeSubject.subscribe({ reminderRepeatType ->
                    binding.reminderRepeat.defaultHintTextColor =
                        ColorStateList.valueOf(getColor(R.color.appAccent))
                    binding.reminderRepeat.editText?.setText(ReminderTypeTextMapper.getReminderRepeatTypeText(this@AddBPMMedicationReminderActivity, reminderRepeatType.value))
                    viewModel.repeatType = reminderRepeatType
                    // Never hides the end-repeat field and pushes NULL into the end subject, while
                    // the bottom-sheet path in onRepeatReminderSelected sets the end type to Never
                    // instead.
                    if (reminderRepeatType == ReminderRepeatType.Never) {
                        lbIsSaveEnable = true
                        binding.reminderEndRepeat.gone()
                        viewModel.endRepeatTypeSubject.onNext(ReminderEndRepeatType.NULL)
                    } else {
                        lbIsSaveEnable = false
                        binding.reminderEndRepeat.visible()
                    }
                }, {
                    Log.e(TAG, "Could not load repeatType: $it")
                }).store(this@AddBPMMedicationReminderActivity)
                viewModel.endRepeatTypeSubject.subscribe({ reminderRepeatType ->
                    binding.reminderEndRepeat.defaultHintTextColor =
                        ColorStateList.valueOf(getColor(R.color.appAccent))
                    // NULL leaves the field text unchanged, but it is still stored as the view
                    // model's end type on the next line.
                    if(reminderRepeatType.value!=ReminderEndRepeatType.NULL.value){
                        binding.reminderEndRepeat.editText?.setText(ReminderTypeTextMapper.getReminderEndRepeatTypeText(this@AddBPMMedicationReminderActivity, reminderRepeatType.value))
                    }
                    viewModel.endRepeatType = reminderRepeatType
                }, {
                    Log.e(TAG, "Could not load endRepeatType: $it")
                }).store(this@AddBPMMedicationReminderActivity)
            }
        }
    }
    /**
     * Shows the given date and time, or the current date and time if none is given, and stores it in the view model.
     *
     */
    internal fun setDate(date: Date = Date()) {
        Constants.displaySelectedDateAndTime(datePrinterService, this, binding.dateTime, date)
        // The view model keeps two forms of the same moment: a formatted string for storage and
        // the Date used by the past-time check and the picker.
        viewModel.date = datePrinterService.printDateFroStorage(DateTime(date))
        viewModel.currentDate = date
        // A new date can change viewModel.isValid, so the Save state is recomputed.
        enableDisableSaveButton()
    }
    override fun onRepeatReminderSelected(repeatType: ReminderRepeatType) {
        binding.reminderRepeat.editText?.setText(ReminderTypeTextMapper.getReminderRepeatTypeText(this, repeatType.value))
        viewModel.repeatType = repeatType
        // Choosing Never forces the end type to Never and hides its field. Any other choice shows
        // the field and requires an end type before Save is enabled.
        if (repeatType == ReminderRepeatType.Never) {
            lbIsSaveEnable = true
            viewModel.endRepeatType = ReminderEndRepeatType.Never
            binding.reminderEndRepeat.visibility = View.GONE
        } else {
            lbIsSaveEnable = false
            binding.reminderEndRepeat.visibility = View.VISIBLE
        }
        enableDisableSaveButton()
    }
    override fun onRepeatReminderEndSelected(endRepeatType: ReminderEndRepeatType) {
        binding.reminderEndRepeat.editText?.setText(ReminderTypeTextMapper.getReminderEndRepeatTypeText(this, endRepeatType.value))
        viewModel.endRepeatType = endRepeatType
        enableDisableSaveButton()
    }
    private fun enableDisableSaveButton() {
        // Save needs a repeat text, plus either an end-repeat text or a Never repeat. Example:
        // repeat Never with an empty end field passes through lbIsSaveEnable and then defers to
        // isValid; repeat Daily with an empty end field disables Save.
        if (binding.reminderRepeat.editText?.text?.isNotEmpty() == true && ((binding.reminderEndRepeat.editText?.text?.isNotEmpty() == true) || lbIsSaveEnable)) {
            binding.save.isEnabled = viewModel.isValid
        } else {
            binding.save.isEnabled = false
        }
    }
    override fun onResume() {
        checkForReminderSettingPermission()
        // After onStop the composite is disposed, so each resume after a stop builds a fresh one
        // and subscribes again.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }
    private fun registerDisposable() {
        //Device connectivity status notification
        val bleOperationServiceSubject: Disposable = DeviceConnectionBus.subject
            .subscribeWith(object : DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
                override fun onNext(it: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + it)
                    if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        // DISCONNECTED and CONNECTED both call displayDeviceOfflineBanner.
                        displayDeviceOfflineBanner()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        hideProgress()
                    }
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

        // The composite is created here on the first onStart, since onStart runs before onResume.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(bleOperationServiceSubject)
    }
    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()

    }
    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // Disposing makes the composite unusable, which is why onResume checks isDisposed and
            // replaces it.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
    private fun checkForReminderSettingPermission() {
        // The reminder screen opens here only when notifications are allowed, the reminder
        // permission is missing, and the user arrived from the settings trip started in
        // openNotificationSettings.
        if (Constants.isVersion12OrAbove()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (viewModel.checkIfReminderPermission() == false && fbIsFromSetting) {
                    // Cleared first, so later resumes do not open the reminder screen again.
                    fbIsFromSetting = false
                    openReminderSettings()
                }
            }
        }
    }
}
