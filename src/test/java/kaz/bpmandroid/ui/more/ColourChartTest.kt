/*
 * Opens BPMColorChartActivity for an onboarded user and checks that the first two stage labels in
 * its list are the normal and elevated strings, in that order.
 */
package kaz.bpmandroid.ui.more

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.R
import kaz.bpmandroid.ui.bpmgraph.idleMain
import kaz.bpmandroid.ui.bpmgraph.onboardUser
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColourChartTest {

    @Test
    fun colourChartListsTheRegionsBandsInOrder() {
        onboardUser()
        val chart = Robolectric.buildActivity(BPMColorChartActivity::class.java).setup().get()
        idleMain()
        val rows = chart.findViewById<RecyclerView>(R.id.rvBpmData)!!
        // Only the rows the RecyclerView has laid out as children are read, so at least two must
        // be on screen for stages[1].
        val stages = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_stage)!!.text.toString() }
        assertEquals(chart.getString(R.string.normal), stages.first())
        assertEquals(chart.getString(R.string.elevated), stages[1])
    }
}
