/*
 * Binds stored reminders, each paired with its trigger timestamp, to expandable rows. A row shows
 * the reminder kind, its repeat label and the next trigger time, plus a computed end date when an
 * end-repeat period applies. Edit and delete taps are passed out through
 * ReminderEditDeleteListener, and the delete callback carries the row's adapter position.
 * deleteItem removes that position from the mutable list passed in and notifies RecyclerView, so
 * the list and the view stay in step.
 */
package kaz.bpmandroid.ui.reminder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowRemindersBinding
import kaz.bpmandroid.db.GetAllReminderWithTrigerTimeStamp
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.reminder.base.ReminderTypeTextMapper
import kaz.bpmandroid.ui.view.gone
import kaz.bpmandroid.ui.view.visible
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ReminderAdapter(
    val context: Context,
    val datePrinterService: DatePrinterService,
    val items: ArrayList<GetAllReminderWithTrigerTimeStamp>,
    private val reminderEditDeleteListener: ReminderEditDeleteListener
) : RecyclerView.Adapter<ReminderAdapter.RemindersViewHolder>() {

    interface ReminderEditDeleteListener {
        fun onEditReminderClick(reminder: GetAllReminderWithTrigerTimeStamp)
        fun onDeleteReminderClick(reminder: GetAllReminderWithTrigerTimeStamp, adapterPosition: Int)
    }

    inner class RemindersViewHolder(private val foRemindersBinding: RowRemindersBinding) :
        RecyclerView.ViewHolder(foRemindersBinding.root) {
        fun bind(reminder: GetAllReminderWithTrigerTimeStamp) {
            // Both timestamps become Joda DateTime values in the default time zone. The creation
            // time later anchors the end-repeat date.
            val dateTime = reminder.userCreatedTimestamp.let { DateTime(it) }
            val triggerDateTime = reminder.triggerTimestamp.let { DateTime(it) }
            // Any other type value leaves reminderTypeText unchanged.
            if (reminder.type == ReminderType.BPMReminder.value) {
                foRemindersBinding.reminderTypeText.setText(context.resources.getString(R.string.blood_pressure_reading))
            } else if (reminder.type == ReminderType.Medication.value) {
                foRemindersBinding.reminderTypeText.text =
                    context.resources.getString(R.string.medication)
            }
            // A null, empty or Never repeat type gives an empty subtitle; any other value is
            // turned into a label by ReminderTypeTextMapper.
            val reminderSubTitle =
                if (reminder.repeatType.isNullOrEmpty() || reminder.repeatType == ReminderRepeatType.Never.value) "" else
                    ReminderTypeTextMapper.getReminderRepeatTypeText(
                        context,
                        reminder.repeatType
                    )
            foRemindersBinding.reminderSubtitle.text = reminderSubTitle
            // LocalDate() is today in the default zone, so any trigger today, past or future,
            // shows as today with the time only. On any other day the time is either before or
            // after now, so exactly one of the two later branches applies. Both branches print the
            // date and the time.
            if (triggerDateTime.toLocalDate() == LocalDate()) {
                foRemindersBinding.reminderNextDate
                    .text = context
                    .getString(
                        R.string.date_today,
                        datePrinterService.printShortTime(triggerDateTime)
                    )
            } else if (triggerDateTime.isBeforeNow) {
                foRemindersBinding.reminderNextDate
                    .text =
                    datePrinterService.printShortDateShortTime(triggerDateTime)

            } else if (triggerDateTime.isAfterNow) {
                foRemindersBinding.reminderNextDate
                    .text = datePrinterService.printShortDateShortTime(triggerDateTime)
            }
            // Tapping the row toggles the expanded section and turns the arrow by 180 degrees. The
            // open or closed state is held only in the view's visibility.
            foRemindersBinding.reminderRoot.setOnClickListener {
                if (foRemindersBinding.reminderExpandLayout.visibility == View.VISIBLE) {
                    foRemindersBinding.ivArrow.setRotation(0F)
                    foRemindersBinding.reminderExpandLayout.visibility = View.GONE
                } else {
                    foRemindersBinding.ivArrow.setRotation(180F)
                    foRemindersBinding.reminderExpandLayout.visibility = View.VISIBLE
                }
            }
            foRemindersBinding.reminderEdit.setOnClickListener {
                reminderEditDeleteListener.onEditReminderClick(reminder)
            }
            foRemindersBinding.reminderDelete.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects the row's position after
                // earlier removals. It is NO_POSITION (-1) when the holder is no longer bound.
                reminderEditDeleteListener.onDeleteReminderClick(reminder, adapterPosition)
            }
            // The end date appears only for a set, non-Never end type that matches exactly one
            // known type with a positive period. For example, a creation time of 1,000,000 ms and
            // a periodMillis of 604,800,000 give an end date of 605,800,000 ms.
            if (reminder.repeatEndType.isNullOrEmpty() || reminder.repeatEndType == ReminderEndRepeatType.Never.value) {
                foRemindersBinding.reminderAdditionalInfoLayout.gone()
            } else {
                val endRepeatTypeMillis =
                    ReminderEndRepeatType.all.singleOrNull { it.value == reminder.repeatEndType }
                val repeatEndInMillis = endRepeatTypeMillis?.periodMillis ?: 0L
                val creatingDateTimeMillis = dateTime.millis
                val periodRepeatInMillis = creatingDateTimeMillis + repeatEndInMillis
                // A zero period or a non-positive creation time hides the section instead of
                // printing a date near the epoch.
                if (repeatEndInMillis > 0 && creatingDateTimeMillis > 0) {
                    foRemindersBinding.reminderAdditionalInfo
                        .text = datePrinterService.printShortDateTime(DateTime(periodRepeatInMillis))
                    foRemindersBinding.reminderAdditionalInfoLayout.visible()
                } else {
                    foRemindersBinding.reminderAdditionalInfoLayout.gone()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RemindersViewHolder =
        RemindersViewHolder(RowRemindersBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RemindersViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * value is an adapter position. The removal changes the caller's own ArrayList, because items
     * is that same instance, and an out-of-range value throws IndexOutOfBoundsException.
     */
    fun deleteItem(value: Int){
        items.removeAt(value)
        notifyItemRemoved(value)
    }

    /**
     * RecyclerView uses these ids only when setHasStableIds(true) has been called, and this class
     * never calls it.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    /**
     * Each position becomes its own view type, so holders are not reused across positions.
     * onCreateViewHolder ignores viewType and inflates the same layout every time. After
     * deleteItem shifts the positions, rows are matched to new type numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return position

    }
}
