/*
 * Turns a map of graph keys to entry lists into one chart row per key, and hands every row the
 * same selected weekday index so all charts highlight the same day.
 */
package kaz.bpmandroid.ui.lifestyle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.data.Entry

import kaz.bpmandroid.databinding.RowLifestyleGraphBinding

class LifestyleGraphAdapter(var moContext: Context,
                            private val moGraphList: HashMap<String, ArrayList<Entry>>,
                            private var liSelectedWeekDay:Int): RecyclerView.Adapter<LifestyleGraphBinding>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifestyleGraphBinding {
        val moBinding =
            RowLifestyleGraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LifestyleGraphBinding(moBinding)
    }

    override fun onBindViewHolder(holder: LifestyleGraphBinding, position: Int) {
        // toList follows the HashMap's iteration order, which is not insertion order, so row order
        // depends on the keys; the list is rebuilt on every bind.
        holder.bind(moGraphList.toList()[position],moContext,liSelectedWeekDay,position)
    }

    override fun getItemCount(): Int {
        return moGraphList.size
    }

    fun updateSelectedValue( fiVal: Int) {
        liSelectedWeekDay = fiVal
        // Rebinds every row so that each chart moves its icon to the new day; fiVal must be a
        // valid index into every row's entry list.
        notifyDataSetChanged()
    }
}
