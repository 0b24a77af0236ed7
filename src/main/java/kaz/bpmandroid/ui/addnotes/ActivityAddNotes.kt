/*
 * Screen where the user writes a new text note about a reading, or edits an existing one, and
 * picks its date. onCreate reads the intent extras into the NotesViewModel and chooses edit or add
 * mode. It then wires the text watcher and the save button. Saving first checks the view model's
 * isSaveEnabled. It then either hands the note text back as the activity result, when opened from
 * a manual reading, or updates or inserts the note through the view model, then shows a toast and
 * finishes with RESULT_OK.
 */
package kaz.bpmandroid.ui.addnotes

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import java.util.Calendar
import java.util.Date
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityAddNoteBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addnotes.viewmodel.NotesViewModel
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.view.DateTimePicker
import kaz.bpmandroid.util.preference.constants.Constants
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 *
 * This class is used to allow the user make notes of readings they have done and they do it.
 *
 */
class ActivityAddNotes : BaseActivity() {
    /**
     * True when a nonzero note id or non-empty note content arrives in the intent; on save it
     * picks updateNote over createAndInsertData.
     */
    internal  var fbIsEdit = false
    /**
     * When true, saving stores nothing and only returns the note text to the caller.
     */
    private var isFromManualReading = false
 lateinit var datePrinterService: DatePrinterService
    private lateinit var binding: ActivityAddNoteBinding
    internal val viewModel: NotesViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNoteBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Must be created before setDate, which uses it to format the toolbar date.
        datePrinterService = DatePrinterService(this)
        setDate( viewModel.currentDate)
        //get intent data
        viewModel.readingID = intent.getIntExtra(Constants.READINGID, 0).toLong()
        isFromManualReading = intent.getBooleanExtra(Constants.IS_FROM_MANUAL_READING, false)
        viewModel.notesContent = intent.getStringExtra(Constants.NOTESCONTENT)
        // A nonzero note id means an existing note; the master id is read only in this branch.
        if (intent.getIntExtra(Constants.NOTESID, 0) != 0) {
            fbIsEdit = true

            viewModel.noteId = intent.getIntExtra(Constants.NOTESID, 0).toLong()
            viewModel.masterId = intent.getIntExtra(Constants.MASTERDATAID, 0).toLong()

            toolbarWithOnlyTitle(
             binding.toolbar,   getString(R.string.edit_note)
            )

            binding.tvl1.text =
                resources.getString(R.string.content_description_button_edit) + " " + resources.getString(
                    R.string.notes_about_your_reading
                )
            binding.edNote.setText(viewModel.notesContent)
            // The watcher is attached later, so setText does not run it and the button must be
            // enabled here by hand.
            binding.addNoteTimeline.isEnabled = true
        } else {
            // Content without an id still counts as editing; noteId is then 0 because the id extra
            // was 0.
            if (viewModel.notesContent != null && viewModel.notesContent!!.isNotEmpty()) {

                fbIsEdit = true
                viewModel.noteId = intent.getIntExtra(Constants.NOTESID, 0).toLong()

                toolbarWithOnlyTitle(
                    binding.toolbar,   getString(R.string.edit_note)
                )
                binding.tvl1.text =
                    resources.getString(R.string.content_description_button_edit) + " " + resources.getString(
                        R.string.notes_about_your_reading
                    )
                binding.edNote.setText(viewModel.notesContent)
                binding.addNoteTimeline.isEnabled = true
            } else {
                fbIsEdit = false
                toolbarWithOnlyTitle(binding.toolbar,
                    getString(R.string.add_note))
                binding.addNoteTimeline.isEnabled = false
            }
        }
        // Attached after the prefill so later typing keeps viewModel.notesContent in step with the
        // field.
        binding.edNote.addTextChangedListener(notesChecker)
        binding.toolbar.ivClose.setOnClickListener { this.finish() }
        onBackPressedDispatcher.addCallback { finish() }
        binding.toolbar.ivCal.setOnClickListener {
            val cal = Calendar.getInstance()
            cal.time = viewModel.currentDate
            // The callback updates the view model and the toolbar together so the saved date
            // matches the shown one.
            val dateTimePicker = DateTimePicker(this, cal, true) {
                viewModel.onDateChanged(it.time)
                setDate(it.time)
            }
            dateTimePicker.show()
        }

        binding.addNoteTimeline.setOnClickListener {
            lifecycleScope.launch {
                // On failure the error styling is shown and the button stays enabled for another
                // try.
                if (!checkAndSetBackground()) return@launch
                // Disabled before the save work so repeated taps cannot save twice.
                binding.addNoteTimeline.isEnabled = false
                if (isFromManualReading) {
                    val intent = Intent()
                    // This is the trimmed text from afterTextChanged, or the intent's content if
                    // the field was never edited.
                    intent.putExtra(Constants.NOTESCONTENT, viewModel.notesContent)
                    setResult(RESULT_OK, intent)
                    finish()
                    return@launch
                }
                if (fbIsEdit) {
                    viewModel.updateNote()
                } else {
                    viewModel.createAndInsertData()
                }
                runOnUiThread {
                    Toast.makeText(
                        this@ActivityAddNotes,
                        getString(R.string.notes_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }

    private val notesChecker: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Whitespace-only text still enables the button, since trimming happens only in
            // afterTextChanged; a null value also enables it.
            binding.addNoteTimeline.isEnabled = s?.toString()?.isNotEmpty() ?: true
        }

        override fun afterTextChanged(s: Editable) {
            // Stored trimmed, so "  hi " becomes "hi"; any edit also clears the error styling set
            // by checkAndSetBackground.
            viewModel.notesContent = s.toString().trim()
            binding.tvValidationDisplay.visibility = View.GONE
            binding.edNote.setBackgroundResource(R.drawable.reading_background_focus)
        }
    }


    /**
     * Returns false and marks the field as invalid when the view model disallows saving.
     */
    internal fun checkAndSetBackground(): Boolean {
        if (viewModel.isSaveEnabled.not()) {
            binding.tvValidationDisplay.visibility = View.VISIBLE
            binding.edNote.setBackgroundResource(R.drawable.form_field_error_background)
            return false
        }
        return true
    }
    /**
     * Writes the short date, converted for display, followed by the localized "at" time string;
     * with no argument it uses the current time.
     */
    private fun setDate(date: Date = Date()) {
        binding.toolbar.tvDateTime.text = String.format(
            "%s %s",
            Constants.convertDateToDisplay( datePrinterService.printShortDate(DateTime(date))),
            getString(R.string.at_time, datePrinterService.printShortTime(DateTime(date)))
        )
    }
}
