/*
 * Shows timeline entries grouped by day. The outer list has one row per TimeLine, with that day's
 * date as a header. Each row holds a nested vertical RecyclerView whose TimeLineSubDataAdapter
 * lists that day's TimeLineValues. The TimelineAdapterListener passes unchanged from this adapter
 * through each holder into every nested adapter, so all rows report to the same listener.
 */
package kaz.bpmandroid.ui.bpmgraph.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.DataModel.TimeLine
import kaz.bpmandroid.DataModel.TimeLineValues
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowHeaderTimelineBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.bpmgraph.interfaces.TimelineAdapterListener
import kaz.bpmandroid.ui.view.CustomDividerItemDecoration
import kaz.bpmandroid.util.SnappingLinearLayoutManager
import kaz.bpmandroid.util.preference.constants.Constants
import org.joda.time.DateTime

class TimeLineHeaderAdapter(
    var moContext: Context,
    var moList: List<TimeLine>, var moTimeLineAdapterListener: TimelineAdapterListener
) : RecyclerView.Adapter<TimeLineHeaderAdapter.MainTimeLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            MainTimeLineViewHolder {
        val binding = RowHeaderTimelineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainTimeLineViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MainTimeLineViewHolder, position: Int) {
        val loItem = moList[position]
        holder.bind(loItem, moContext, moTimeLineAdapterListener)

    }

    override fun getItemCount(): Int {
        return moList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so outer holders are reused only for the position they
     * were created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Configures its nested RecyclerView on every bind. It builds a new layout manager and a new
     * child adapter each time, but adds the divider and animator only once per holder.
     */
    class MainTimeLineViewHolder(val binding: RowHeaderTimelineBinding) : RecyclerView.ViewHolder(binding.root) {
        private var loItem: TimeLine? = null
        fun bind(
            foItem: TimeLine,
            moContext: Context,
            moTimeLineAdapterListener: TimelineAdapterListener
        ) {
            this.loItem = foItem

            // The stored date string is parsed with DATE_FORMAT_DB into epoch millis. It is then
            // wrapped in a Joda DateTime so DatePrinterService can format it as a long date.
            val loDate = Constants.convertStringDateToLong(Constants.DATE_FORMAT_DB, loItem!!.date)
            val dateTime = DateTime(loDate)
            var df = DatePrinterService(moContext)
            binding.tvDay.setText(df.printLongDate(dateTime));

            val linearLayoutManager = SnappingLinearLayoutManager(moContext,
                LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.orientation= LinearLayoutManager.VERTICAL


            // The holder's RecyclerView outlives a single bind, so this check keeps repeated binds
            // from stacking another divider decoration each time.
            if (binding.rvSubTimeLineData.itemDecorationCount < 1) {
                binding.rvSubTimeLineData.addItemDecoration(
                    CustomDividerItemDecoration(
                        moContext,
                        R.drawable.divider
                    )
                )
                binding.rvSubTimeLineData.itemAnimator = DefaultItemAnimator()
            }

            binding.rvSubTimeLineData.layoutManager = linearLayoutManager
            // Fixed size is declared, which is correct only while the nested list's own dimensions
            // do not depend on its contents.
            binding.rvSubTimeLineData.setHasFixedSize(true);

            // A null timeLineValues throws a NullPointerException here.
            val timeLineValues: List<TimeLineValues> = foItem.timeLineValues!!
            val adapter = TimeLineSubDataAdapter(moContext, timeLineValues, moTimeLineAdapterListener)
            binding.rvSubTimeLineData.adapter = adapter

        }
    }

}
