/*
 * Fills one chart row: maps the numeric stage and condition codes to string resources, tints the
 * stage label with the item's hex color and shows the systolic and diastolic text as given.
 */
package kaz.bpmandroid.ui.more.adapter

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.DataModel.GetBPMChartData
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowBpmColochartBinding

class BPMChartViewHolder(var foBinding: RowBpmColochartBinding) :
    RecyclerView.ViewHolder(foBinding.root) {

    fun bind(
        loItem: GetBPMChartData,
        moContext: Context
    ) {

        // Stage codes 1 to 6 each pick a label; any other value, such as 0, falls back to the
        // normal label.
        foBinding.tvStage.text = when (loItem.Stage) {
            1 -> moContext.resources.getString(R.string.normal)
            2 -> moContext.resources.getString(R.string.elevated)
            3 -> moContext.resources.getString(R.string.high_bp_stage1)
            4 -> moContext.resources.getString(R.string.high_bp_stage2)
            5 -> moContext.resources.getString(R.string.prehypertension)
            6 -> moContext.resources.getString(R.string.hypertensive_crisis)
            else -> moContext.resources.getString(R.string.normal)
        }

        // Codes 1 to 3 pick the joining word between the values; any other value falls back to the
        // and label.
        foBinding.tvCondition.text = when (loItem.ConditionLabel) {
            1 -> moContext.resources.getString(R.string.and)
            2 -> moContext.resources.getString(R.string.or)
            3 -> moContext.resources.getString(R.string.and_or)
            else -> moContext.resources.getString(R.string.and)
        }

        // HexColor must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
        // anything else makes it throw IllegalArgumentException.
        foBinding.tvStage.setBackgroundColor(Color.parseColor(loItem.HexColor))

        foBinding.tvLableSys.text = loItem.SYSValue
        foBinding.tvLableDia.text = loItem.DIAValue
    }

}
