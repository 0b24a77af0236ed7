/*
 * Shows a profile form that either creates the first user record or displays and edits the stored
 * one, depending on whether the view model returns a user for the saved user id in onCreate. The
 * IS_FROM_EDIT intent flag decides whether an existing profile opens read-only, what Cancel and
 * Back do, and where saving leads. Gender comes from a bottom sheet and birth date from a date
 * picker, both kept in msGender and msBirthdate, which saveAndInsertUser passes to the view model
 * after validate accepts the names. While started, the screen listens to DeviceConnectionBus to
 * show progress or the offline banner, and drops that subscription in onStop.
 */
package kaz.bpmandroid.ui.profile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.Calendar
import java.util.Date
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityProfileBinding
import kaz.bpmandroid.databinding.FragmentGenderSelectionBottomSheetBinding
import kaz.bpmandroid.db.User
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.pairing.NotificationPermissionActivity
import kaz.bpmandroid.ui.profile.viewmodel.ProfileViewModel
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService.DEVICE_CONNECTIVITY_STATUS
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kotlinx.coroutines.runBlocking

class ProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityProfileBinding
    /**
     * True while the fields are editable; enableAllViews sets it, disableAllTheValues clears it,
     * and the back callback reads it together with mbEdit.
     */
    var isEditMode = false
    var moUser: User? = null
    /**
     * Birth date as a "year-month-day hour:minute:second" string built by setUserProfileData or
     * the date picker; empty until one of them sets it, and saved as is.
     */
    var msBirthdate: String = ""
    var msGender = ""
    var msEmail : String? = null

    /**
     * Date parts shared by setUserProfileData and openDatePicker; openDatePicker overwrites them
     * before handing them to the picker, so month there is the picker's zero-based month.
     */
    var month: Int = 0
    var year: Int = 0
    var day: Int = 0
    /**
     * Read from the IS_FROM_EDIT extra in onCreate; it selects read-only display on load, shows
     * Cancel in edit mode, and makes saving simply finish.
     */
    var mbEdit = false
    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Holds the bus subscription; created lazily by registerDisposable and disposed in onStop.
     */
    private lateinit var loMainDisposables: CompositeDisposable
    override fun onStart() {
        Log.e(TAG, "onStart")
        registerDisposable()
        super.onStart()
    }

    private fun registerDisposable() {

        val loCompositeDisposable: Disposable
        loCompositeDisposable = DeviceConnectionBus.subject.subscribeWith(
            object : DisposableObserver<DEVICE_CONNECTIVITY_STATUS>() {
                override fun onNext(t: DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + t)
                    // CONNECTED and DISCONNECTED both call displayDeviceOfflineBanner with no
                    // status argument, and NOT_FOUND only hides progress.
                    if (t == DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()
                    } else if (t == DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()
                    } else if (t == DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (t == DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (t == DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        hideProgress()
                    }
                }

                // Errors and completion are ignored; after either, this observer gets no more
                // events until a new subscription is made.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            },
        )
        // Created on the first call only; later calls reuse the same composite, even one already
        // disposed by onStop.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(loCompositeDisposable)
    }

    private val TAG = javaClass.simpleName

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")

        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // Disposing the composite disposes every observer it holds, and the composite stays
            // disposed, which onResume checks for.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }

    override fun onResume() {
        // onStart runs first, so the composite is initialized here. On a restart, onStart adds its
        // observer to the composite disposed in onStop, and RxJava disposes anything added to a
        // disposed composite at once; this branch swaps in a fresh composite and subscribes again
        // so events keep arriving.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        val view: View = binding.root

        setContentView(view)
        mbEdit = intent.getBooleanExtra(Constants.IS_FROM_EDIT, false)
        // Must follow setContentView because it fills the bound views; it waits for the database
        // lookup before the listeners below are set.
        checkAndSetUserData()

        binding.dateOfBirth.setOnClickListener {
            openDatePicker()
        }
        binding.gender.setOnClickListener {
            openGenderBottomSheet()
        }

        binding.cancelButton.setOnSingleClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.continueButton.setOnClickListener {
            // Only a valid form is saved; otherwise validate marks the failing fields.
            if (validate()) {
                saveAndInsertUser(false)
            }
        }
        binding.firstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {

                // The shared message hides only once the other name field also has text, since it
                // still applies while either is empty; this field's own error is always cleared.
                if (binding.lastName.text!!.isNotEmpty()) {
                    binding.tvValidationDisplay.visibility = View.GONE
                }
                binding.cvFirstName.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Focusing the field clears errors the same way typing does, so an error from validate
        // goes away as soon as the user returns to it.
        binding.cvFirstName.onFocusChanged = { hasFocus ->
            if (hasFocus) {
                if (binding.lastName.text!!.isNotEmpty()) {
                    binding.tvValidationDisplay.visibility = View.GONE
                }
                binding.cvFirstName.isErrorEnabled = false
            }
        }

        binding.lastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Same rule as the first-name watcher: the message hides only if the first name is
                // non-empty.
                if (binding.firstName.text!!.isNotEmpty()) {
                    binding.tvValidationDisplay.visibility = View.GONE
                }
                binding.cvLastName.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.cvLastName.onFocusChanged = { hasFocus ->
            if (hasFocus) {
                if (binding.firstName.text!!.isNotEmpty()) {
                    binding.tvValidationDisplay.visibility = View.GONE
                }
                binding.cvLastName.isErrorEnabled = false

            }
        }

        // Leaving edit mode opened from the edit entry point reopens this screen with IS_FROM_EDIT
        // set, so the saved profile shows again read-only and unsaved edits are dropped; otherwise
        // it just closes.
        this.onBackPressedDispatcher.addCallback {
            if (isEditMode && mbEdit) {
                val intent = Intent(this@ProfileActivity, ProfileActivity::class.java)
                intent.putExtra(Constants.IS_FROM_EDIT, true)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        }
        // Switches the read-only profile into edit mode without reloading data.
        binding.clEdit.setOnSingleClickListener {
            enableAllViews()
        }
        // Skip is visible only when no user exists, so it always takes the insert path with blank
        // names and birth date.
        binding.tvSkip.setOnSingleClickListener {
            saveAndInsertUser(true)
        }
    }

    /**
     * With an existing user it updates that record by id from the current field values and stores
     * that id as the user id; otherwise it inserts the User built below and stores user id 1. The
     * built User is used only on the insert path.
     */
    private fun saveAndInsertUser(mbSkip: Boolean) {
        var etFirstname: String = binding.firstName.text.toString()
        var etLastname: String = binding.lastName.text.toString()
        var msBirth: String = msBirthdate
        // Skip blanks both names and the birth date but keeps whatever gender was picked.
        if (mbSkip) {
            msBirth = ""
            etFirstname = ""
            etLastname = ""
        }
        val userdetails = User(
            msBirth,
            1,
            etFirstname,
            0,
            0,
            msGender,
            0,
            0,
            0,
            etLastname,
            null,
            0,
            0,
            1,
            null,
            0.0,
            "",
            null,
            AppPreferenceHelper.getLongPreference(
                this@ProfileActivity,
                AppPreferenceHelper.SELECTED_LANG_ID,
            ),
            AppPreferenceHelper.getLongPreference(
                this@ProfileActivity,
                AppPreferenceHelper.SELECTED_COUNTRY_ID,
            ),
            AppPreferenceHelper.getLongPreference(
                this@ProfileActivity,
                AppPreferenceHelper.SELECTED_REG_ID,
            ),
        )

        // runBlocking makes the write finish before this activity starts another screen or
        // finishes.
        runBlocking {
            if (moUser != null) {
                viewModel.updateUser(
                    binding.firstName.text.toString(),
                    binding.lastName.text.toString(),
                    msGender,
                    msBirthdate,
                    moUser!!.id!!,
                )

                AppPreferenceHelper.setUserIdPref(this@ProfileActivity, moUser!!.id!!)
            } else {
                viewModel.insertUser(userdetails)
                AppPreferenceHelper.setUserIdPref(this@ProfileActivity, 1)
            }
        }
        // Three exits: a new profile with notification and alarm permission already granted goes
        // to the main screen; an edit just returns to the caller; a new profile without that
        // permission goes to the permission screen, after requesting a backup when the restore
        // preference is set.
        if (Constants.checkNotificationAndAlarmPermission(this@ProfileActivity) && !mbEdit) {
            val intent = Intent(
                this@ProfileActivity,
                MainNavActivity::class.java,
            )
            // NEW_TASK with CLEAR_TASK starts the main screen in a fresh task, so Back cannot
            // return to this form.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
            startActivity(
                intent,
            )
            finish()
        } else if (mbEdit) {
            finish()
        } else {
            if (AppPreferenceHelper.getRestore(this@ProfileActivity)) {
                setUpOneTimeBackupRequestBuilder()
            }

            val intent = Intent(
                this@ProfileActivity,
                NotificationPermissionActivity::class.java,
            )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
            startActivity(
                intent,
            )
            finish()
        }
    }

    /**
     * Loads the user for the id stored in preferences, waiting for the result, then fills the
     * form; moUser stays null when nothing is found, which puts the screen in creation mode.
     */
    private fun checkAndSetUserData() {
        runBlocking {
            moUser = viewModel.getUserProfile(
                AppPreferenceHelper.getUserID(this@ProfileActivity),
            )
        }

        setUserProfileData()
    }

    private fun setUserProfileData() {
        if (moUser != null) {
            binding.toolbarTitle.text = resources.getString(R.string.profile)

            binding.firstName.setText(moUser!!.firstName)
            binding.lastName.setText(moUser!!.lastName)
            binding.gender.setText(moUser!!.gender)
            msGender = moUser!!.gender.toString()
            msEmail = moUser!!.email.toString()
            // The birth date is parsed only when present; otherwise the date field stays empty and
            // msBirthdate keeps its empty default.
            if (moUser!!.birthday!=null && moUser!!.birthday!!.isNotEmpty()) {

                // The +1 turns the parsed month into a calendar month for the strings below;
                // openDatePicker later re-parses msBirthdate and uses the parsed value directly as
                // the picker's month.
                month = Constants.getMonthFromDate(moUser!!.birthday!!) + 1
                val currentLatestStr =
                    Constants.getMonthNameFromDate(moUser!!.birthday!!, Constants.DATE_FORMAT_UTC)
                year = Constants.getYearFromDate(moUser!!.birthday!!, Constants.DATE_FORMAT_UTC)
                day = Constants.getDayFromDate(moUser!!.birthday!!)
                // Rebuilt without zero padding, so month 5 and day 7 give "year-5-7 h:m:s", while
                // the display text below pads them to "05/07/" followed by the year.
                msBirthdate =
                    "$year-$month-$day ${Constants.getHourFromDate(moUser!!.birthday!!)}:${
                        Constants.getMinuteFromDate(moUser!!.birthday!!)
                    }:${Constants.getSecondFromDate(moUser!!.birthday!!)}"
                val str: String = java.lang.String.format(
                    "%02d",
                    month,
                ) + "/" + java.lang.String.format("%02d", day) + "/" + Constants.getYear(
                    msBirthdate,
                )
                binding.dateOfBirth.setText(str)
            }
            // An existing profile never shows the email field or Skip.
            binding.cvEmail.visibility = View.GONE
            binding.tvSkip.visibility = View.GONE

            // From the edit entry point the profile opens read-only until the edit control is
            // tapped; otherwise it is editable at once.
            if (mbEdit) {
                disableAllTheValues()
            } else {
                enableAllViews()
            }
        } else {
            // No stored user means creation mode, where Skip and the required-fields note are
            // shown.
            binding.tvSkip.visibility = View.VISIBLE
            binding.tvRequired.visibility = View.VISIBLE
            binding.toolbarTitle.text = resources.getString(R.string.create_a_profile)
        }
    }

    /**
     * Locks all inputs and shows only the edit control, leaving isEditMode false so Back just
     * closes.
     */
    private fun disableAllTheValues() {
        binding.firstName.isEnabled = false
        binding.lastName.isEnabled = false
        binding.dateOfBirth.isEnabled = false
        binding.gender.isEnabled = false

        binding.clEdit.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.GONE
        binding.continueButton.visibility = View.GONE
        isEditMode = false
    }

    /**
     * Unlocks inputs and relabels Continue as Save; Cancel appears only when opened for edit, and
     * it triggers the back callback.
     */
    private fun enableAllViews() {
        isEditMode = true
        binding.firstName.isEnabled = true
        binding.lastName.isEnabled = true
        binding.dateOfBirth.isEnabled = true
        binding.gender.isEnabled = true

        binding.clEdit.visibility = View.GONE
        if (mbEdit) {
            binding.cancelButton.visibility = View.VISIBLE
        } else {
            binding.cancelButton.visibility = View.GONE
        }
        binding.continueButton.visibility = View.VISIBLE
        binding.continueButton.text = this@ProfileActivity.resources.getString(R.string.save)
    }

    /**
     * Names are trimmed before checking, so whitespace counts as empty. Both empty flags both
     * fields; exactly one empty flags only that one, so first name "Ann" with a last name of
     * spaces flags only the last name. Each failing case shows the shared message and returns
     * false.
     */
    private fun validate(): Boolean {
        if (binding.firstName.text!!.trim().isEmpty() &&
            binding.lastName.text!!.trim().isEmpty()
        ) {
            binding.cvFirstName.isErrorEnabled = true

            binding.cvLastName.isErrorEnabled = true
            binding.tvValidationDisplay.visibility = View.VISIBLE
            return false
        } else if (binding.firstName.text!!.trim().isEmpty() || binding.lastName.text!!.trim().isEmpty()) {
            if (binding.firstName.text!!.trim().isEmpty()) {
                binding.cvFirstName.isErrorEnabled = true
                binding.tvValidationDisplay.visibility = View.VISIBLE
            } else {
                binding.cvLastName.isErrorEnabled = true
                binding.tvValidationDisplay.visibility = View.VISIBLE
            }
            return false
        }
        return true
    }

    /**
     * The local binding shadows the activity's, so this.binding reaches the form's gender field;
     * msGender stores the localized label, the same text shown and saved.
     */
    private fun openGenderBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheet)
        val binding = FragmentGenderSelectionBottomSheetBinding.inflate(layoutInflater)
        val view = binding.root
        binding.rvFemale.setOnClickListener {
            bottomSheetDialog.dismiss()
            msGender = getString(R.string.female)
            this.binding.gender.setText(resources.getString(R.string.female))
        }
        binding.rvMale.setOnClickListener {
            bottomSheetDialog.dismiss()
            msGender = getString(R.string.male)
            this.binding.gender.setText(resources.getString(R.string.male))
        }
        binding.rvOthers.setOnClickListener {
            bottomSheetDialog.dismiss()
            msGender = getString(R.string.other)
            this.binding.gender.setText(resources.getString(R.string.other))
        }

        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    /**
     * Prefills the picker from msBirthdate when set, else from today.
     */
    private fun openDatePicker() {
        val calendar = Calendar.getInstance()
        if (msBirthdate.isNotEmpty() && msBirthdate.isNotEmpty()) {
            day = Constants.getDayFromDate(msBirthdate)
            year = Constants.getYearFromDate(msBirthdate, Constants.DATE_FORMAT_UTC)
            month = Constants.getMonthFromDate(msBirthdate)
        } else {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        // The saved time part is the current clock time, not the stored one, and is appended
        // unpadded.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        val datePickerDialog = android.app.DatePickerDialog(
            this,
            { _, year, monthOfYear, dayOfMonth ->
                val str =
                    "$year-${java.lang.String.format("%02d", monthOfYear + 1)}-$dayOfMonth $hour:$minute:$second"
                // Month is shifted to one-based and padded but the day is not: monthOfYear 4,
                // dayOfMonth 7 at 9:05:03 stores "year-05-7 9:5:3" and displays "05/07/" plus the
                // year.
                msBirthdate = str
                val str1: String = java.lang.String.format(
                    "%02d",
                    monthOfYear + 1,
                ) + "/" + java.lang.String.format("%02d", dayOfMonth) + "/" + Constants.getYear(
                    str,
                )
                binding.dateOfBirth.setText(str1)
            },
            year,
            month,
            day,
        )
        // Dates after the current moment cannot be picked.
        datePickerDialog.datePicker.maxDate = (Date().time)
        datePickerDialog.show()
    }
}
