/*
 * Shows a list of GetBPMChartData rows in a RecyclerView, inflating one RowBpmColochartBinding per
 * holder and handing each item plus the stored context to BPMChartViewHolder.bind.
 */
package kaz.bpmandroid.ui.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kaz.bpmandroid.DataModel.GetBPMChartData
import kaz.bpmandroid.databinding.RowBpmColochartBinding

class BPMChartAdapter(
    var moContext: Context,
    var moList: ArrayList<GetBPMChartData>
) :
    RecyclerView.Adapter<BPMChartViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BPMChartViewHolder {
        val foBinding =
            RowBpmColochartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BPMChartViewHolder(foBinding)
    }

    override fun getItemCount(): Int {
        // The row count reads moList directly, so a caller that changes the list must also notify
        // the adapter.
        return moList.size
    }

    override fun onBindViewHolder(holder: BPMChartViewHolder, position: Int) {
        holder.bind(moList[position], moContext)
    }

}
