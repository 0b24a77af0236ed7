/*
 * Shows weekly lifestyle readings in a RecyclerView, one row per LifeStyleGraphWeekData item, with
 * one week highlighted by its list position. onCreateViewHolder inflates a row layout and wraps it
 * in a LifestyleReadingBinding holder. onBindViewHolder hands that holder the item, the context,
 * the row position and the current selected week. updateSelectedValue moves the highlight.
 */
package kaz.bpmandroid.ui.lifestyle.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kaz.bpmandroid.DataModel.LifeStyleGraphWeekData
import kaz.bpmandroid.databinding.RowLifestyleReadingBinding

class LifestyleReadingAdapter(
    var moContext: Context,
    private var moList: ArrayList<LifeStyleGraphWeekData>,
    var liSelectedWeek: Int,
) : RecyclerView.Adapter<LifestyleReadingBinding>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LifestyleReadingBinding {
        val lobinding =
            RowLifestyleReadingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return LifestyleReadingBinding(lobinding)
    }

    override fun getItemCount(): Int {
        return moList.size
    }

    // Binds each week's reading in the ArrayList to a view
    override fun onBindViewHolder(
        holder: LifestyleReadingBinding,
        position: Int,
    ) {
        val loList = moList[position]
        holder.bind(loList, moContext, position, liSelectedWeek)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedValue(fiVal: Int) {
        // The selected week is compared to the list position. Every row is rebound so that the old
        // highlight is dimmed again.
        liSelectedWeek = fiVal
        notifyDataSetChanged()
    }
}
