/*
 * Shows the reminder end-repeat options as tappable rows and marks the option chosen at
 * construction in bold. The option list, the chosen option and the two fonts are fixed when the
 * adapter is built. Each bind picks a font by reference identity and takes the label from
 * ReminderTypeTextMapper using the option's value. A tap only reports the option through the
 * listener.
 */
package kaz.bpmandroid.ui.reminder.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RecyclerItemRepeatTimeBinding
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.ui.reminder.base.ReminderTypeTextMapper

class EndRepeatTypesAdapter(
    val context: Context,
    private val items: List<ReminderEndRepeatType>,
    val selectedItem: ReminderEndRepeatType?,
    private val repeatReminderSelectedListener: RepeatReminderEndSelectedListener
) :
    RecyclerView.Adapter<EndRepeatTypesAdapter.RepeatTypesViewHolder>() {
    /**
     * Both fonts come from the same font resource and are resolved once per adapter, not once per
     * row. If the lookup returns null, Typeface.create falls back to the default family in bold.
     */
    val boldFont: Typeface? =
        Typeface.create(ResourcesCompat.getFont(context, R.font.font_braun_regular), Typeface.BOLD)
    val regularFont: Typeface? =
        ResourcesCompat.getFont(context, R.font.font_braun_regular)

    interface RepeatReminderEndSelectedListener {
        fun onRepeatReminderEndSelected(endRepeatType: ReminderEndRepeatType)
    }

    inner class RepeatTypesViewHolder(private val view: RecyclerItemRepeatTimeBinding) :
        RecyclerView.ViewHolder(view.root) {
        fun bind(item: ReminderEndRepeatType) {
            // === compares references, so only the exact instance held in selectedItem is bold; a
            // null selectedItem leaves every row regular.
            view.repeatType.typeface = if (selectedItem === item) boldFont else regularFont
            view.repeatType.text =
                ReminderTypeTextMapper.getReminderEndRepeatTypeText(context, item.value)
            // The adapter never changes selectedItem, so the bold row does not move when another
            // row is tapped.
            view.repeatTypeItem.setOnClickListener {
                repeatReminderSelectedListener.onRepeatReminderEndSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RepeatTypesViewHolder {
        return RepeatTypesViewHolder(
            RecyclerItemRepeatTimeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RepeatTypesViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

}
