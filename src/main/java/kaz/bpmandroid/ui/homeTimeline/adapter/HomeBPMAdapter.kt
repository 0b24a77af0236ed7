/*
 * Shows each measurement with its notes as one pager item: systolic, diastolic and pulse values
 * tinted by the item's hexColor, plus its time, date and a today or last-sync label.
 * onBindViewHolder hands the item, context and listener to the holder's bind, which fills the
 * views and wires the click listeners. Delete and note actions go back to HomeAdapterListener. The
 * expanded state lives on the item's fbIsExpand rather than in the holder. A click flips that flag
 * and calls expandViews, which uses checkForNotes to set panel visibility. Because bind ends by
 * calling expandViews, a rebound item shows the same expanded or collapsed state it had before.
 */
package kaz.bpmandroid.ui.homeTimeline.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import kaz.bpmandroid.DataModel.LatestMeasurementDataWithNotes
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.HomePagerItemBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.homeTimeline.interfaces.HomeAdapterListener
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class HomeBPMAdapter(
    var moContext: Context,
    var moList: ArrayList<LatestMeasurementDataWithNotes>,
    var moHomeAdapterListener: HomeAdapterListener
) : RecyclerView.Adapter<HomeBPMAdapter.HomeBPMViewHolder>() {

    /**
     * Overwritten on every onCreateViewHolder; each holder keeps its own binding, so this field
     * only ever refers to the most recently inflated item.
     */
    private lateinit var binding: HomePagerItemBinding

    private var mRecyclerView: RecyclerView? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBPMViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        binding = HomePagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeBPMViewHolder(binding)

    }


    override fun onBindViewHolder(holder: HomeBPMViewHolder, position: Int) {
        holder.bind(moList[position], moContext, moHomeAdapterListener)
    }

    override fun getItemCount(): Int {
        return moList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, so a holder created for one position is only reused
     * for that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("SetTextI18n")
    class HomeBPMViewHolder(
        private val foHomeLineBinding: HomePagerItemBinding
    ) :
        RecyclerView.ViewHolder(foHomeLineBinding.root) {
        /**
         * Set at the start of bind; the click listeners and expandViews read it when they run, so
         * they act on the item currently bound.
         */
        private var loReadingData: LatestMeasurementDataWithNotes? = null

        fun bind(
            loReadingValues: LatestMeasurementDataWithNotes,
            moContext: Context,
            moHomeAdapterListener: HomeAdapterListener
        ) {
            loReadingData = loReadingValues
            val textColor = loReadingValues.hexColor
            foHomeLineBinding.tvSysVal.text = loReadingValues.sys.toString()
            // Color.parseColor accepts strings such as "#FF0000" and throws
            // IllegalArgumentException if hexColor cannot be parsed.
            foHomeLineBinding.tvSysVal.setTextColor(Color.parseColor(textColor))
            foHomeLineBinding.tvDiaVal.setTextColor(Color.parseColor(textColor))
            foHomeLineBinding.tvDiaVal.text = loReadingValues.dia.toString()

            val component = DatePrinterService(moContext)
            // The device's default Calendar zone is turned into a Joda zone, so creationTime is
            // shown in local time.
            val moCurrentTimeZone =
                DateTimeZone.forID(Calendar.getInstance().timeZone.id)
            val loReadingTime = DateTime(loReadingValues.creationTime, moCurrentTimeZone)
            // Follows the system clock setting: a reading at 14:05 prints "14:05" in 24-hour mode
            // and "2:05 PM" otherwise, with the am/pm text depending on locale.
            val formatTime = if (DateFormat.is24HourFormat(moContext)) {
                DateTimeFormat.forPattern(
                    "HH:mm"
                )
            } else {
                DateTimeFormat.forPattern(
                    "h:mm a"
                )
            }
            val formattedTime = formatTime.print(loReadingTime)

            foHomeLineBinding.tvTime.text = formattedTime
            foHomeLineBinding.tvDate.text = component.printLongDate(loReadingTime)

            // isTodayDate returns a nullable Boolean, and the !! throws if it returns null.
            if (Constants.isTodayDate(loReadingValues.date)!!) {
                foHomeLineBinding.tvLabelLastSync.text =
                    moContext.resources.getString(R.string.today_reading)
            } else {
                foHomeLineBinding.tvLabelLastSync.text =
                    moContext.resources.getString(R.string.last_sync_read)
            }

            // Pulse is compared as text, so only a pulse of exactly 0 hides the pulse row.
            if (loReadingValues.pulse.toString() != "0") {
                foHomeLineBinding.clPulse.visibility = View.VISIBLE
                foHomeLineBinding.tvPulseVal.text = loReadingValues.pulse.toString()
                foHomeLineBinding.tvPulseVal.setTextColor(Color.parseColor(textColor))
            } else {
                foHomeLineBinding.clPulse.visibility = View.GONE
            }
            foHomeLineBinding.clUpperView.setBackgroundColor(Color.parseColor(textColor))

            // The panel visibility set here is only a starting state; the expandViews call at the
            // end of bind overrides it.
            if (loReadingValues.notes.isNotEmpty()) {
                foHomeLineBinding.clNotesAdded.visibility = View.VISIBLE
                foHomeLineBinding.layExpandReadingData.root.visibility = View.GONE
            } else
                foHomeLineBinding.tvNotesAdded.visibility = View.GONE

            // Both the notes label and the arrow flip the same flag on the item; the !! throws if
            // fbIsExpand is null.
            foHomeLineBinding.clNotesAdded.setOnSingleClickListener {
                loReadingValues.fbIsExpand = !loReadingValues.fbIsExpand!!
                expandViews(moContext)
            }
            foHomeLineBinding.ivExpand.setOnSingleClickListener {
                loReadingValues.fbIsExpand = !loReadingValues.fbIsExpand!!
                expandViews(moContext)
            }
            foHomeLineBinding.layExpandReadingData.rlDeleteReading.setOnSingleClickListener {
                moHomeAdapterListener.deleteReading(loReadingData)
            }

            foHomeLineBinding.layExpandReadingData.rlAddNote.setOnClickListener {
                moHomeAdapterListener.addEditNote(loReadingData)
            }
            foHomeLineBinding.layNotes.ivEditNote.setOnClickListener {
                moHomeAdapterListener.addEditNote(loReadingData)
            }

            foHomeLineBinding.layNotes.ivDeleteReading.setOnClickListener {
                moHomeAdapterListener.deleteNote(loReadingData)
            }

            // Runs last so the stored flag decides the final layout after the visibility changes
            // made above.
            expandViews(moContext)
        }


        internal fun expandViews(moContext: Context) {
            // Expands whenever the flag is set, so the shown state always follows the flag.
            if (loReadingData?.fbIsExpand!!) {
                // Turning the arrow 180 degrees marks the expanded state; 0 restores it.
                foHomeLineBinding.ivExpand.rotation = 180F
                checkForNotes(true)
            } else {
                foHomeLineBinding.ivExpand.rotation = 0F
                checkForNotes(false)
            }
        }

        /**
         * Copies the constraints of mainCl and sets the delete button to 100% of the available
         * width. This lets delete fill the row while add-note is hidden.
         */
        private fun setWidth() {
            val set = ConstraintSet()
            set.clone(foHomeLineBinding.layExpandReadingData.mainCl)
            set.constrainPercentWidth(foHomeLineBinding.layExpandReadingData.rlDeleteReading.id, 1f)
            set.applyTo(foHomeLineBinding.layExpandReadingData.rlDeleteReading)
            set.applyTo(foHomeLineBinding.layExpandReadingData.mainCl)
        }

        private fun checkForNotes(isExpand: Boolean) {
            // With no notes, the action panel always shows with add-note and the arrow is hidden,
            // so the flag has no visible effect; the !! throws if notes is null.
            if (loReadingData?.notes?.size!! > 0) {
                foHomeLineBinding.ivExpand.visibility = View.VISIBLE
                if (isExpand) {
                    foHomeLineBinding.layExpandReadingData.root.visibility = View.VISIBLE
                    foHomeLineBinding.layExpandReadingData.rlAddNote.visibility = View.GONE
                    foHomeLineBinding.clDisplayNotes.visibility = View.VISIBLE
                    setWidth()

                    // Only the first note in the list is displayed.
                    foHomeLineBinding.layNotes.tvNotesData.text = loReadingData!!.notes!![0].note
                    foHomeLineBinding.tvNotesAdded.visibility = View.GONE
                    foHomeLineBinding.layNotes.tvNotesData.movementMethod =
                        ScrollingMovementMethod()
                    // Stops parent views from intercepting touches so the note text can scroll;
                    // returning false leaves the touch to the TextView's scrolling.
                    foHomeLineBinding.layNotes.tvNotesData.setOnTouchListener { v, event ->
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        false
                    }
                } else {
                    foHomeLineBinding.layExpandReadingData.root.visibility = View.GONE
                    foHomeLineBinding.clDisplayNotes.visibility = View.GONE
                    foHomeLineBinding.tvNotesAdded.visibility = View.VISIBLE
                }
            } else {
                foHomeLineBinding.layExpandReadingData.root.visibility = View.VISIBLE
                foHomeLineBinding.layExpandReadingData.rlAddNote.visibility = View.VISIBLE
                foHomeLineBinding.clDisplayNotes.visibility = View.GONE
                foHomeLineBinding.ivExpand.visibility = View.GONE
            }
        }
    }

}
