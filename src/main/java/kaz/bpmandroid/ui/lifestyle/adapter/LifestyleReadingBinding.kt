/*
 * Fills one row with the rounded systolic, diastolic and pulse values of a weekly reading and
 * styles them. All three values take the item's colour. They are dimmed to half opacity unless the
 * row's position equals the selected week, in which case they are fully opaque.
 */
package kaz.bpmandroid.ui.lifestyle.adapter

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.DataModel.LifeStyleGraphWeekData
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowLifestyleReadingBinding
import kotlin.math.roundToInt

class LifestyleReadingBinding(val binding: RowLifestyleReadingBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        loList: LifeStyleGraphWeekData,
        moContext: Context,
        position: Int,
        liSelectedWeek: Int,
    ) {
        // Bind data to the UI components

        binding.tvSysVal.text = loList.SYS.roundToInt().toString()
        // roundToInt rounds ties upward, so 120.5 shows as 121.
        binding.tvDIAVal.text = loList.DIA.roundToInt().toString()

        // A rounded pulse of zero or below clears tvPulseVal's text.
        if (loList.PULSE.roundToInt() > 0) {
            binding.tvPulseVal.text = loList.PULSE.roundToInt().toString()
        } else {
            binding.tvPulseVal.text = ""
        }
        // readingColor must be a string that Color.parseColor accepts, such as #RRGGBB. An empty
        // value makes the text transparent, so the row shows nothing visible.
        if (loList.readingColor.isNotEmpty()) {
            binding.tvDIAVal.setTextColor(Color.parseColor(loList.readingColor))
            binding.tvSysVal.setTextColor(Color.parseColor(loList.readingColor))
            binding.tvPulseVal.setTextColor(Color.parseColor(loList.readingColor))
        } else {
            binding.tvDIAVal.setTextColor(ContextCompat.getColor(moContext, R.color.transparent))
            binding.tvSysVal.setTextColor(ContextCompat.getColor(moContext, R.color.transparent))
            binding.tvPulseVal.setTextColor(ContextCompat.getColor(moContext, R.color.transparent))
        }
        // Alpha is reset on every bind because RecyclerView reuses holders. Without this reset, a
        // recycled row could keep the full opacity of an earlier selected position.
        binding.tvPulseVal.setAlpha(0.5f)
        binding.tvSysVal.setAlpha(0.5f)
        binding.tvDIAVal.setAlpha(0.5f)

        if (position == liSelectedWeek) {
            binding.tvPulseVal.setAlpha(1.0f)
            binding.tvSysVal.setAlpha(1.0f)
            binding.tvDIAVal.setAlpha(1.0f)
        }
    }
}
