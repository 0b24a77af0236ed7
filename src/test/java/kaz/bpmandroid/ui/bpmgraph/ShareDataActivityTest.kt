/*
 * Checks the share screen from date range to shared PDF, using StandInPrintingWebView so that
 * printing writes a real file or fails on demand. Each test saves readings through
 * ReadingViewModel, picks a March 2024 range in the date pickers, and taps the button once to
 * build the report HTML. Where the test goes on, it taps again to print and share it. Report
 * building and printing finish off the main thread, so results are polled with waitFor, which
 * idles the main looper every 50 ms for up to 400 tries.
 */
package kaz.bpmandroid.ui.bpmgraph

import android.app.DatePickerDialog
import kaz.bpmandroid.ui.more.OnboardedUser
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.core.view.isVisible
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.User
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.standin.StandInPrintingWebView
import kaz.bpmandroid.ui.addreading.viewmodel.ReadingViewModel
import kaz.bpmandroid.ui.bpmgraph.viewmodel.ShareReportViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/**
 * Swaps in the printing shadow for WebView, so the PDF write produces bytes or fails when told to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInPrintingWebView::class])
class ShareDataActivityTest {

    @Before
    fun onboardedUser() = OnboardedUser.setUp()

    /** Saves a reading as the manual entry screen does, with its note if given. */
    private fun addReading(at: LocalDateTime, sys: Int, dia: Int, pulse: Int, note: String? = null) = runBlocking {
        // A null note passed to setNotesContent saves the reading without a note.
        ReadingViewModel().apply {
            onDateChanged(Date.from(at.atZone(ZoneId.systemDefault()).toInstant()))
            systolic = "$sys"; diastolic = "$dia"; this.pulse = "$pulse"
            setNotesContent(note)
            createAndInsertData()
        }
    }

    /**
     * Runs only tasks already queued on the main looper; work on other threads needs waitFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Polls while the report is built off the main thread. */
    private fun <T> waitFor(what: () -> T?): T? =
        (1..400).asSequence().map { Thread.sleep(50); idle(); what() }.firstOrNull { it != null }

    /** Taps a date field and picks the day in the date picker it opens. */
    private fun pick(field: View, year: Int, month: Int, day: Int) {
        field.performClick(); idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are 0-based, so pick(field, 2024, 3, 10) selects March 10.
            updateDate(year, month - 1, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    private fun shareScreenWithRange(from: Int, to: Int) =
        Robolectric.buildActivity(ShareDataActivity::class.java).setup().get().apply {
            pick(binding.startDate, 2024, 3, from)
            pick(binding.endDate, 2024, 3, to)
            // The first tap builds the report for the picked range; a later tap shares it.
            binding.emailReport.performClick()
        }

    @Test
    fun theReportOfARangeIsSharedAsAPdf() {
        addReading(LocalDateTime.of(2024, 3, 10, 8, 15), 121, 79, 66)
        addReading(LocalDateTime.of(2024, 3, 11, 19, 40), 134, 86, 72, note = "after a walk")
        // The 20th lies outside the 10–12 range, so only the first two readings should reach the
        // report.
        addReading(LocalDateTime.of(2024, 3, 20, 9, 5), 150, 95, 80)

        val activity = shareScreenWithRange(10, 12)
        val html = waitFor { shadowOf(activity.binding.webview).lastLoadDataWithBaseURL?.data }!!
        val values = Regex("<span class=\"value\">([^<]*)</span>").findAll(html).map { it.groupValues[1].trim() }.toList()
        // Values appear per reading as systolic, diastolic, pulse, in time order.
        assertEquals(listOf("121", "79", "66", "134", "86", "72"), values)
        assertTrue(html.contains(">08:15<") && html.contains(">19:40<") && html.contains("Note: after a walk"))
        assertEquals(activity.getString(R.string.share_report), activity.binding.emailReport.text.toString())

        Thread.sleep(650) // the button drops a second tap within 600 ms
        activity.binding.emailReport.performClick()
        // The chooser is started through the application, so it is read from the application's
        // shadow.
        val chooser = waitFor { shadowOf(activity.application).nextStartedActivity }!!
        val pdf = File(activity.filesDir, "BHH report.pdf")
        assertTrue(pdf.readText().startsWith("%PDF"))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        // The shared URI must come from the app's FileProvider authority for the same file.
        assertEquals(FileProvider.getUriForFile(activity, "kaz.bpmandroid.provider", pdf), uri)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(pdf.readText(), activity.contentResolver.openInputStream(uri!!)!!.reader().readText())

        // the pick reaches ChooserBroadCastReceiver, and the form starts over
        chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender::class.java)!!
            .sendIntent(activity, 0, null, null, null)
        idle()
        assertEquals(activity.getString(R.string.create_report), activity.binding.emailReport.text.toString())
        // After a choice, the start date is cleared and the button is disabled until a new range
        // is picked.
        assertTrue(activity.binding.startDate.text.isNullOrEmpty() && !activity.binding.emailReport.isEnabled)
    }

    @Test
    fun aFailedPdfHidesTheSpinnerAndSaysSo() {
        addReading(LocalDateTime.of(2024, 3, 10, 8, 15), 121, 79, 66)
        val activity = shareScreenWithRange(10, 12)
        waitFor { shadowOf(activity.binding.webview).lastLoadDataWithBaseURL }
        // Set after the HTML has loaded, so layout still succeeds and only the PDF write fails.
        Shadow.extract<StandInPrintingWebView>(activity.binding.webview).writeFails = true

        Thread.sleep(650) // the button drops a second tap within 600 ms
        activity.binding.emailReport.performClick()
        assertEquals(activity.getString(R.string.try_again), waitFor { ShadowToast.getTextOfLatestToast() })
        // Any visible ViewGroup on the content root whose first child is a ProgressBar counts as a
        // leftover spinner.
        assertFalse("no spinner left over the screen", activity.findViewById<ViewGroup>(android.R.id.content)!!.children
            .any { it.isVisible && it is ViewGroup && it.getChildAt(0) is ProgressBar })
        assertTrue(shadowOf(activity.application).nextStartedActivity == null)
    }

    @Test
    fun anEmptyRangeSaysSo() {
        addReading(LocalDateTime.of(2024, 3, 20, 9, 5), 150, 95, 80)

        val activity = shareScreenWithRange(10, 12)
        // The latest dialog may still be the date picker, so polling waits until a different
        // dialog appears.
        val dialog = waitFor { ShadowDialog.getLatestDialog().takeUnless { it is DatePickerDialog } }!!
        assertEquals(activity.getString(R.string.no_record_found), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // With no readings in range, no HTML is loaded.
        assertTrue(shadowOf(activity.binding.webview).lastLoadDataWithBaseURL == null)
    }

    @Test
    fun aRangeIsValidWhenItsStartDayIsNotAfterItsEndDay() {
        val range = ShareReportViewModel()
        range.selectedToDateTime = LocalDateTime.of(2024, 3, 12, 8, 0)
        range.selectedFromDateTime = LocalDateTime.of(2024, 3, 10, 23, 0)
        assertTrue(range.validateDate())
        // Only days are compared: a start at 23:00 on the 12th is still valid against an end at
        // 08:00 the same day.
        range.selectedFromDateTime = LocalDateTime.of(2024, 3, 12, 23, 0)
        assertTrue(range.validateDate())
        range.selectedFromDateTime = LocalDateTime.of(2024, 3, 13, 0, 0)
        assertFalse(range.validateDate())
    }
}
