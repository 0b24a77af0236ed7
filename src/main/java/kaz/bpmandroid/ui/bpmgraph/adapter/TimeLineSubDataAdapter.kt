/*
 * Lists the readings of a single timeline day inside a TimeLineHeaderAdapter row. Each row
 * inflates RowBottomTimelineBinding and is filled by TimeLineSubDataViewHolder.bind with the item,
 * the context and the shared TimelineAdapterListener. Positions double as item ids and view types.
 */
package kaz.bpmandroid.ui.bpmgraph.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.DataModel.TimeLineValues
import kaz.bpmandroid.databinding.RowBottomTimelineBinding
import kaz.bpmandroid.ui.bpmgraph.interfaces.TimelineAdapterListener

class TimeLineSubDataAdapter(
    var moContext: Context,
    var moList: List<TimeLineValues>, var moTimeLineAdapterListener: TimelineAdapterListener
) :
    RecyclerView.Adapter<TimeLineSubDataViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TimeLineSubDataViewHolder {

        val binding = RowBottomTimelineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeLineSubDataViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TimeLineSubDataViewHolder,
        position: Int
    ) {
        // The holder gets the adapter's listener so taps on a reading reach the same
        // TimelineAdapterListener the outer adapter was built with.
        val loItem: TimeLineValues = moList[position]
        holder.bind(loItem, moContext, moTimeLineAdapterListener)
    }

    override fun getItemCount(): Int {
        return moList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position makes every row a separate view type, so no holder is reused across
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
