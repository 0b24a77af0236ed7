/*
 * Lists the reminder repeat options as tappable rows. The option that was selected when the
 * adapter was created is set in bold. Options, selection and fonts stay fixed for the adapter's
 * lifetime. Each bind chooses the font by reference identity and gets the label text from
 * ReminderTypeTextMapper for the option's value. A tap is only forwarded to the listener.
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
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.ui.reminder.base.ReminderTypeTextMapper

class RepeatTypesAdapter(
    val context: Context,
    val items: List<ReminderRepeatType>,
    val selectedItem: ReminderRepeatType?,
    private val repeatReminderSelectedListener: RepeatReminderSelectedListener
) : RecyclerView.Adapter<RepeatTypesAdapter.RepeatTypesViewHolder>() {

    /**
     * The bold font is derived from the regular font resource, and both are loaded once for all
     * rows. A null lookup makes Typeface.create return the default family in bold.
     */
    val boldFont: Typeface? =
        Typeface.create(ResourcesCompat.getFont(context, R.font.font_braun_regular), Typeface.BOLD)
    val regularFont: Typeface? =
        ResourcesCompat.getFont(context, R.font.font_braun_regular)

    interface RepeatReminderSelectedListener {
        fun onRepeatReminderSelected(repeatType: ReminderRepeatType)
    }

    inner class RepeatTypesViewHolder(private val view: RecyclerItemRepeatTimeBinding) :
        RecyclerView.ViewHolder(view.root) {
        fun bind(item: ReminderRepeatType) {
            // Bold only for the very instance stored as selectedItem; when nothing is selected,
            // all rows use the regular font.
            view.repeatType.typeface = if (selectedItem === item) boldFont else regularFont
            view.repeatType.text =
                ReminderTypeTextMapper.getReminderRepeatTypeText(context, item.value)
            // The selection held here is not updated on tap, so the bold row stays put.
            view.repeatTypeItem.setOnClickListener {
                repeatReminderSelectedListener.onRepeatReminderSelected(item)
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
