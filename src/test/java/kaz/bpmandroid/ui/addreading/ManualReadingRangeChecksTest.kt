/*
 * Drives the manual reading screen with typed values and checks two results together: the
 * validation message it shows and whether its save control is enabled. Each case builds a new
 * activity, so input from one case never carries into the next.
 */
package kaz.bpmandroid.ui.addreading

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kaz.bpmandroid.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manual reading's range checks: SYS 60-255, DIA 40-200 and below SYS, pulse 40-199. */
@RunWith(RobolectricTestRunner::class)
class ManualReadingRangeChecksTest {

    /** Types the values into a fresh screen; returns the message shown (null if none) and whether saving is on. */
    private fun check(sys: String, dia: String, pulse: String = ""): Pair<String?, Boolean> {
        // Each call starts a fresh screen, and the message is read straight after setText with no
        // further action, so validation is expected to run as the text changes.
        val screen = Robolectric.buildActivity(AddManualReadingActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.edSys)!!.setText(sys)
        screen.findViewById<EditText>(R.id.edDia)!!.setText(dia)
        screen.findViewById<EditText>(R.id.edPulse)!!.setText(pulse)
        val message = screen.findViewById<TextView>(R.id.tv_validationDisplay)!!
        // A hidden message counts as none, whatever text it still holds.
        val shown = if (message.visibility == View.VISIBLE) message.text.toString() else null
        return shown to screen.findViewById<View>(R.id.addTimeline)!!.isEnabled
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun eachRangeBranchShowsItsMessageAndKeepsSavingOff() {
        assertEquals(text(R.string.your_sys_input_is_out_of_range) to false, check("59", "50"))
        assertEquals(text(R.string.your_sys_input_is_out_of_range) to false, check("256", "80"))
        assertEquals(text(R.string.your_dia_input_is_out_of_range) to false, check("120", "39"))
        // A diastolic above the systolic and one equal to it are expected to give different
        // messages.
        assertEquals(text(R.string.sys_greater) to false, check("90", "95"))
        assertEquals(text(R.string.sys_equal) to false, check("90", "90"))
        assertEquals(text(R.string.your_pul_input_is_out_of_range) to false, check("120", "80", "39"))
        assertEquals(text(R.string.your_pul_input_is_out_of_range) to false, check("120", "80", "200"))
        // When all three values are out of range, the combined message is expected rather than the
        // first one found.
        assertEquals(text(R.string.multiple_inputs_are_out_of_range) to false, check("300", "30", "20"))
    }

    @Test
    fun valuesAtTheEdgesOfTheRangesAreSaveable() {
        assertEquals(null to true, check("60", "40", "40"))
        assertEquals(null to true, check("255", "200", "199"))
        // An empty pulse field still allows saving.
        assertEquals(null to true, check("120", "80"))
    }
}
