/*
 * Collects one blood pressure reading by hand: systolic, diastolic and an optional pulse, a date
 * and time, and an optional note. Each field's TextWatcher trims the input, writes it into
 * ReadingViewModel and revalidates the whole form through checkAndSetBackground. That check sets
 * the frame colours and the error text and turns the save button on or off. Saving inserts through
 * the view model and finishes with RESULT_OK. Separately, the activity listens to
 * DeviceConnectionBus between onStart and onStop to drive the progress view and the offline
 * banner.
 */
package kaz.bpmandroid.ui.addreading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Calendar
import java.util.Date

import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityAddManualReadingBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addnotes.ActivityAddNotes
import kaz.bpmandroid.ui.addreading.viewmodel.ReadingViewModel
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.view.DateTimePicker
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus

import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime

/**
 * The activity keeps only view state; the entered values, the date and the note live in
 * ReadingViewModel, which both the validators and the save step read.
 */
class AddManualReadingActivity : BaseActivity() {
    private lateinit var binding: ActivityAddManualReadingBinding
    /**
     * Holds the DeviceConnectionBus subscription. It is created lazily in registerDisposable,
     * disposed in onStop and replaced in onResume once disposed.
     */
    private lateinit var loMainDisposables: CompositeDisposable
    lateinit var datePrinterService: DatePrinterService
    /**
     * Counts the fields that failed the last invalid check and is reset to 0 at the start of that
     * branch; a count above 1 switches the message to the multiple-inputs text.
     */
    var outRange = 0
    private val TAG = javaClass.simpleName

    private val viewModel: ReadingViewModel by viewModels()

    // Each digit checker keeps at most three digits before the decimal point and one after it.
    private val sysDigitChecker = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Worked examples: "1234" becomes "123", "1234.56" becomes "123.5", "12.345" becomes
        // "12.3", and ".5" stays ".5" because the part before the dot is empty. A null input falls
        // through to null.
        override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
            // The cursor position is read before any rewrite so it can be restored afterwards.
            val pos = binding.edSys.selectionStart
            val finalStr = if (inputText?.toString()?.contains(".") == false && inputText.toString().length > 3) {
                inputText.toString().substring(0, 3)
            } else if (inputText?.toString()?.contains(".") == true && inputText.toString().substring(0, inputText.toString().indexOf(".")).length > 3) {
                (inputText.toString()).substring(0, 3) + "." + (inputText.toString()).substringAfter(".").take(1)
            } else if (inputText?.toString()?.contains(".") == true) {
                (inputText.toString()).substring(0, inputText.toString().indexOf(".")) + "." + (inputText.toString()).substringAfter(".").take(1)
            } else {
                inputText?.toString()
            }

            // The text is only rewritten when trimming changed it. The listener is detached during
            // setText because setText fires onTextChanged again and would re-enter this method.
            // The cursor is clamped to the new length: typing a fourth digit at the end gives pos
            // 4 and text "123", so the cursor lands at 3.
            if (finalStr.toString() != inputText.toString()) {
                binding.edSys.removeTextChangedListener(this)
                binding.edSys.setText(finalStr)
                binding.edSys.setSelection(if (pos > finalStr.toString().length) finalStr.toString().length else pos)
                binding.edSys.addTextChangedListener(this)
            }
            // The view model gets the trimmed text on every change and the whole form is then
            // revalidated, so the save button and error text follow each keystroke.
            viewModel.systolic = finalStr?.toString()
            checkAndSetBackground()
        }
    }

    private val diaDigitChecker = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Same trimming as the systolic watcher, applied to edDia and written to
        // viewModel.diastolic.
        override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
            val pos = binding.edDia.selectionStart
            val finalStr = if (inputText?.toString()?.contains(".") == false && inputText.toString().length > 3) {
                inputText.toString().substring(0, 3)
            } else if (inputText?.toString()?.contains(".") == true && inputText.toString().substring(0, inputText.toString().indexOf(".")).length > 3) {
                (inputText.toString()).substring(0, 3) + "." + (inputText.toString()).substringAfter(".").take(1)
            } else if (inputText?.toString()?.contains(".") == true) {
                (inputText.toString()).substring(0, inputText.toString().indexOf(".")) + "." + (inputText.toString()).substringAfter(".").take(1)
            } else {
                inputText?.toString()
            }

            if (finalStr.toString() != inputText.toString()) {
                binding.edDia.removeTextChangedListener(this)
                binding.edDia.setText(finalStr)
                binding.edDia.setSelection(if (pos > finalStr.toString().length) finalStr.toString().length else pos)
                binding.edDia.addTextChangedListener(this)
            }
            viewModel.diastolic = finalStr?.toString()
            checkAndSetBackground()
        }
    }

    private val pulseDigitChecker = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Same trimming again, applied to edPulse and written to viewModel.pulse.
        override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
            val pos = binding.edPulse.selectionStart
            val finalStr = if (inputText?.toString()?.contains(".") == false && inputText.toString().length > 3) {
                inputText.toString().substring(0, 3)
            } else if (inputText?.toString()?.contains(".") == true && inputText.toString().substring(0, inputText.toString().indexOf(".")).length > 3) {
                (inputText.toString()).substring(0, 3) + "." + (inputText.toString()).substringAfter(".").take(1)
            } else if (inputText?.toString()?.contains(".") == true) {
                (inputText.toString()).substring(0, inputText.toString().indexOf(".")) + "." + (inputText.toString()).substringAfter(".").take(1)
            } else {
                inputText?.toString()
            }

            if (finalStr.toString() != inputText.toString()) {
                binding.edPulse.removeTextChangedListener(this)
                binding.edPulse.setText(finalStr)
                binding.edPulse.setSelection(if (pos > finalStr.toString().length) finalStr.toString().length else pos)
                binding.edPulse.addTextChangedListener(this)
            }
            viewModel.pulse = finalStr?.toString()
            checkAndSetBackground()
        }
    }

    /**
     * A note only comes back on RESULT_OK with a NOTESCONTENT extra. Cancelling leaves the current
     * note and its card unchanged.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                data.getStringExtra(Constants.NOTESCONTENT)?.let { addedNotes ->
                    manageNotesUI(addedNotes)
                }
            }
        }
    }

    /**
     * The device bus subscription is made on every start and torn down in onStop, so progress and
     * banner updates arrive only while the screen is visible.
     */
    override fun onStart() {
        Log.e(TAG, "onStart")
        registerDisposable()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddManualReadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The save button starts disabled. Only checkAndSetBackground enables it, once SYS and DIA
        // hold text and all three fields pass the view model checks.
        binding.addTimeline.isEnabled = false
        datePrinterService = DatePrinterService(this)
        // Uses the view model's date rather than the current time, so a date already chosen
        // survives activity recreation.
        setDate(viewModel.currentDate)
        toolbarWithOnlyTitle(binding.toolbar, getString(R.string.add_manual_reading))

        binding.edSys.addTextChangedListener(sysDigitChecker)
        binding.edDia.addTextChangedListener(diaDigitChecker)
        binding.edPulse.addTextChangedListener(pulseDigitChecker)

        // The asterisk marks the two fields that the save click requires; pulse can stay empty.
        binding.tvSYSHint.text = "*" + getString(R.string.SYS)
        binding.tvDIAHint.text = "*" + getString(R.string.DIA)

        binding.tvAddNote.setOnSingleClickListener {
            addEditNote()
        }

        binding.viewNoteUI.ivEditNote.setOnSingleClickListener {
            addEditNote()
        }

        binding.viewNoteUI.ivDeleteReading.setOnSingleClickListener {
            manageNotesUI(null)
        }

        binding.viewNoteUI.root.background = ContextCompat.getDrawable(this, R.drawable.reading_background_focus)
        binding.viewNoteUI.tvNotesData.setTextColor(ContextCompat.getColor(this, R.color.appBlack))

        binding.rlSys.setOnSingleClickListener {
            openEditTextAndFocus(binding.edSys)
        }
        binding.rlDia.setOnSingleClickListener {
            openEditTextAndFocus(binding.edDia)
        }
        binding.rlPulse.setOnSingleClickListener {
            openEditTextAndFocus(binding.edPulse)
        }

        // Returning false lets the keyboard's default next or done action still run; the extra
        // call only refreshes validation.
        binding.edSys.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkAndSetBackground()
            }
            false
        }

        binding.edDia.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkAndSetBackground()
            }
            false
        }

        binding.edPulse.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkAndSetBackground()
            }
            false
        }

        // Gaining focus shows the focused frame. Losing it revalidates, which redraws the frame as
        // normal or error.
        binding.edSys.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.rlSys.setBackgroundResource(R.drawable.form_field_background_focused)
            } else {
                checkAndSetBackground()
            }
        }

        binding.edDia.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.rlDia.setBackgroundResource(R.drawable.form_field_background_focused)
            } else {
                checkAndSetBackground()
            }
        }

        binding.edPulse.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.rlPulse.setBackgroundResource(R.drawable.form_field_background_focused)
            } else {
                checkAndSetBackground()
            }
        }

        binding.toolbar.ivClose.setOnClickListener {
            finish()
        }
        // Back and the close icon both finish without setting a result, so nothing is saved.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        binding.dateTime.setOnClickListener {
            // The picker opens on the view model's current date. Its callback updates the view
            // model first, then setDate refreshes the labels and the stored date string.
            DateTimePicker(
                context = this,
                currentDate = Calendar.getInstance().also { it.time = viewModel.currentDate },
                true
            ) {
                viewModel.onDateChanged(it.time)
                setDate(it.time)
            }.show()
        }

        binding.addTimeline.setOnClickListener {
            // The text is checked directly as well as through the validator, because
            // checkAndSetBackground also returns true when all three fields are empty.
            if (binding.edSys.text.isNotEmpty() && (binding.edDia.text.isNotEmpty() && checkAndSetBackground())) {
                // The button is disabled before inserting, so a second tap cannot insert the
                // reading twice.
                binding.addTimeline.isEnabled = false
                // runBlocking holds the UI thread until createAndInsertData returns, so the toast
                // and the result only follow a finished insert.
                runBlocking {
                    viewModel.createAndInsertData()
                }
                Toast.makeText(this, getString(R.string.manual_reading_success), Toast.LENGTH_SHORT).show()
                // Finishing waits 500 ms after the toast, then the caller receives RESULT_OK with
                // an empty intent. myLooper is the main looper here because click handlers run on
                // it.
                Handler(Looper.myLooper()!!).postDelayed({
                    setResult(RESULT_OK, Intent())
                    finish()
                }, 500)
            } else {
                // Reached when SYS or DIA is empty or any field fails validation. The
                // required-fields text replaces any range message.
                binding.tvValidationDisplay.visibility = View.VISIBLE
                binding.tvValidationDisplay.text = getString(R.string.please_add_sys_dia)
            }
        }

    }

    /**
     * Focus is requested at once, but the soft keyboard is asked for 1000 ms later through a post
     * on the field itself.
     */
    private fun openEditTextAndFocus(editText: EditText) {
        editText.requestFocus()
        editText.postDelayed({
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 0)
        }, 1000)
    }

    /**
     * NOTESID 0 and the manual-reading flag are sent with the current note text, so the notes
     * screen opens prefilled. Its reply comes back through activityResultLauncher.
     */
    private fun addEditNote() {
        Intent(this@AddManualReadingActivity, ActivityAddNotes::class.java).also { intent ->
            intent.putExtra(Constants.NOTESID, 0)
            intent.putExtra(Constants.IS_FROM_MANUAL_READING, true)
            intent.putExtra(Constants.NOTESCONTENT, viewModel.notesContent)
            activityResultLauncher.launch(intent)
        }
    }

    /**
     * Null clears the note: the view model gets an empty string, the label goes back to "add a
     * note" with its icon, and the card hides. Any string, including an empty one, is stored and
     * shown in the card.
     */
    private fun manageNotesUI(notesContent: String?) {
        binding.viewNoteUI.tvNotesData.movementMethod = ScrollingMovementMethod()
        // The note text scrolls itself, so its parent is told not to intercept the gesture.
        // Returning false leaves the touch to the TextView.
        binding.viewNoteUI.tvNotesData.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        if (notesContent != null) {
            viewModel.setNotesContent(notesContent)
            binding.tvAddNote.text = getString(R.string.tutorial_notes)

            binding.tvAddNote.setCompoundDrawables(null, null, null, null)
            binding.viewNoteUI.root.isVisible = true
            binding.viewNoteUI.tvNotesData.text = viewModel.notesContent
        } else {
            viewModel.setNotesContent("")
            binding.tvAddNote.text = getString(R.string.add_a_note)
            binding.tvAddNote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_edit_note, 0, 0, 0)
            binding.viewNoteUI.root.isGone = true
        }
    }

    /**
     * Returns true when all fields are empty or all pass the view model checks, and false
     * otherwise. Only the invalid branch disables saving; the all-empty branch leaves the button
     * as it was.
     */
    private fun checkAndSetBackground(): Boolean {
        if (binding.edSys.text.isEmpty() && binding.edDia.text.isEmpty() && binding.edPulse.text.isEmpty()) {
            binding.tvValidationDisplay.visibility = View.GONE
            setBackgroundOnEditText(binding.edSys, binding.rlSys)
            setBackgroundOnEditText(binding.edDia, binding.rlDia)
            setBackgroundOnEditText(binding.edPulse, binding.rlPulse)
            return true
        }
        return if (viewModel.isSYSValid() && viewModel.isDIAValid() && viewModel.isPulseValid()) {
            if (binding.edSys.text.isNotEmpty() && binding.edDia.text.isNotEmpty()) {
                binding.addTimeline.isEnabled = true
            }
            binding.tvValidationDisplay.visibility = View.GONE
            setBackgroundOnEditText(binding.edSys, binding.rlSys)
            setBackgroundOnEditText(binding.edDia, binding.rlDia)
            setBackgroundOnEditText(binding.edPulse, binding.rlPulse)
            true
        } else {
            // Each failing field overwrites the message in the order SYS, DIA, pulse, so the last
            // failure's text wins unless more than one failed. For example, invalid SYS and pulse
            // give outRange 2 and the multiple-inputs text.
            outRange = 0
            if (!viewModel.isSYSValid()) {
                outRange += 1
                binding.tvValidationDisplay.text = getString(R.string.your_sys_input_is_out_of_range)
                binding.rlSys.setBackgroundResource(R.drawable.form_field_error_background)
            } else {
                setBackgroundOnEditText(binding.edSys, binding.rlSys)
            }

            if (!viewModel.isDIAValid()) {
                outRange += 1
                val sysData = viewModel.systolic
                // A DIA value not below SYS gets its own message, anything else is out of range
                if (sysData.isNullOrEmpty() || sysData.toInt() > viewModel.diastolic!!.toInt()) {
                    binding.tvValidationDisplay.text = getString(R.string.your_dia_input_is_out_of_range)
                } else if (sysData.toInt() < viewModel.diastolic!!.toInt()) {
                    binding.tvValidationDisplay.text = getString(R.string.sys_greater)
                } else if (sysData.toInt() == viewModel.diastolic!!.toInt()) {
                    binding.tvValidationDisplay.text = getString(R.string.sys_equal)
                }
                binding.rlDia.setBackgroundResource(R.drawable.form_field_error_background)
            } else {
                setBackgroundOnEditText(binding.edDia, binding.rlDia)
            }

            if (!viewModel.isPulseValid()) {
                outRange += 1
                binding.tvValidationDisplay.text = getString(R.string.your_pul_input_is_out_of_range)
                binding.rlPulse.setBackgroundResource(R.drawable.form_field_error_background)
            } else {
                setBackgroundOnEditText(binding.edPulse, binding.rlPulse)
            }
            if (outRange > 1) {
                binding.tvValidationDisplay.text = getString(R.string.multiple_inputs_are_out_of_range)
            }
            // Any failing field shows the message and disables saving.
            binding.tvValidationDisplay.visibility = View.VISIBLE
            binding.addTimeline.isEnabled = false
            false
        }
    }

    /**
     * The non-error frame depends on focus: the focused outline while a field is being edited,
     * plain rounded white otherwise.
     */
    private fun setBackgroundOnEditText(editText: EditText, cl: ConstraintLayout) {
        if (editText.hasFocus()) {
            cl.setBackgroundResource(R.drawable.form_field_background_focused)
        } else {
            cl.setBackgroundResource(R.drawable.white_background_round)
        }
    }

    /**
     * Writes one date three ways: into the dateTime view through the shared Constants helper, into
     * the toolbar as the long date followed by the time, and into viewModel.date in the storage
     * format.
     */
    private fun setDate(date: Date = Date()) {
        Constants.displaySelectedDateAndTime(datePrinterService, this, binding.dateTime, date)
        binding.toolbar.tvDateTime.text = String.format("%s %s", datePrinterService.printLongDate(DateTime(date)), getString(R.string.at_time, datePrinterService.printShortTime(DateTime(date))))
        viewModel.date = datePrinterService.printDateFroStorage(DateTime(date))
    }

    /**
     * On a restart, onStart's subscription is added to the composite that onStop disposed, and
     * RxJava disposes anything added to a disposed CompositeDisposable at once. This check then
     * swaps in a fresh composite and subscribes again so updates resume. On first start the
     * composite is live, so nothing happens here.
     */
    override fun onResume() {
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }

    private fun registerDisposable() {
        // SHOW_PROGRESS shows the progress view; HIDE_PROGRESS and NOT_FOUND hide it. CONNECTED
        // and DISCONNECTED both call displayDeviceOfflineBanner, and other values are ignored. An
        // error ends the subscription with no action here.
        val loDisposable = DeviceConnectionBus.subject.subscribeWith(object : DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
            override fun onNext(it: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                Log.e(TAG, " onNext$it")
                if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                    showProgress()
                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                    hideProgress()
                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                    displayDeviceOfflineBanner()
                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                    displayDeviceOfflineBanner()
                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                    hideProgress()
                }
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        })
        // The subscription is made before this check, so on first start the composite is created
        // just in time to hold the new disposable.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }

        loMainDisposables.add(loDisposable)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }

    /**
     * The isInitialized guard keeps onStop from reading the lateinit field before it is set. After
     * dispose the composite stays disposed until onResume replaces it.
     */
    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}
