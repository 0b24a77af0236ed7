/*
 * Shows a list of daily average readings in a RecyclerView. Each row inflates
 * RowGraphBottomBinding, and DailyAvgViewHolder.bind fills it from the entry at that position,
 * using the context given to the constructor.
 */
package kaz.bpmandroid.ui.bpmgraph.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.DataModel.DailyAvgDataFromRange
import kaz.bpmandroid.databinding.RowGraphBottomBinding

class DailyAvgAdapter(
    var moContext: Context,
    moList: ArrayList<DailyAvgDataFromRange>
) : RecyclerView.Adapter<DailyAvgViewHolder>() {
    /**
     * Starts empty, then init replaces it with the constructor's list. The adapter keeps that same
     * list object, so a caller that changes it must notify the adapter.
     */
    var moList = ArrayList<DailyAvgDataFromRange>()

    init {
        this.moList = moList
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            DailyAvgViewHolder {
        val binding = RowGraphBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DailyAvgViewHolder(binding)
    }

    override fun getItemCount() = moList.size

    override fun onBindViewHolder(holder: DailyAvgViewHolder, position: Int) {
        val loItem = moList[position]
        holder.bind(loItem, moContext)

    }

    /**
     * Each position is its own view type, so a holder made for one position is recycled only for
     * that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }





}
