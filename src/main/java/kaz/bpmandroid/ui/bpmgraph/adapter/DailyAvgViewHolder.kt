/*
 * Fills one daily-average row from a DailyAvgDataFromRange entry. It shows SYS/DIA and pulse
 * rounded to whole numbers, hides the pulse block when the rounded pulse is zero, and maps the
 * reading session code to a localized label. It then tints the bar background with the entry's
 * colour string. The drawable type decides which colour setter is used. The last bound item is
 * kept in moItem.
 */
package kaz.bpmandroid.ui.bpmgraph.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.DataModel.DailyAvgDataFromRange
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowGraphBottomBinding
import kaz.bpmandroid.utils.DateTimeKtx
import kotlin.math.roundToInt

class DailyAvgViewHolder(var foBinding: RowGraphBottomBinding) : RecyclerView.ViewHolder(foBinding.root){
    private var moItem : DailyAvgDataFromRange? = null
    fun bind(
        loItem: DailyAvgDataFromRange,
        foContext: Context
    ) {
        this.moItem = loItem


        // The values are rounded to the nearest integer before formatting, so SYS 119.6 and DIA
        // 79.4 are shown as "120" and "79" in the sys_dia_val template.
        foBinding.tvSysDiaVal.text = String.format(
            foContext.resources.getString(R.string.sys_dia_val),
            loItem.SYS.roundToInt().toString(), loItem.DIA.roundToInt().toString())


        // A pulse of 0.4 rounds to 0 and hides the pulse row. A pulse of 0.5 rounds to 1 and is
        // shown.
        if (loItem.PULSE.roundToInt() == 0) {
            foBinding.rlPulse.visibility = View.GONE
        } else {
            foBinding.rlPulse.visibility = View.VISIBLE
            foBinding.tvPulseVal.text = loItem.PULSE.roundToInt().toString()
        }



        // If the session matches none of DAY, MORNING or EVENING, tvTimeSession keeps whatever
        // text it already had.
        var session = loItem.ReadingTakenSession
        if (session == DateTimeKtx.Companion.ReadingSession.DAY.value) {
            foBinding.tvTimeSession.text = foContext.resources.getString(R.string.day)
        } else if (session == DateTimeKtx.Companion.ReadingSession.MORNING.value) {
            foBinding.tvTimeSession.text = foContext.resources.getString(R.string.morning)
        } else if (session == DateTimeKtx.Companion.ReadingSession.EVENING.value) {
            foBinding.tvTimeSession.text = foContext.resources.getString(R.string.evening)
        }


        val readingColor = loItem.ReadingColor

        //Set color
        val bgShape: Drawable = foBinding.bar.getBackground()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
        // background that is not a ShapeDrawable, GradientDrawable or ColorDrawable is left
        // uncoloured.
        if (bgShape is ShapeDrawable) {
            (bgShape).paint.color = Color.parseColor(readingColor)
        } else if (bgShape is GradientDrawable) {
            (bgShape).setColor(Color.parseColor(readingColor))
        } else if (bgShape is ColorDrawable) {
            (bgShape).color = Color.parseColor(readingColor)
        }

    }

}
