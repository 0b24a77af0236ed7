/*
 * Binds one timeline entry (a measurement, a lifestyle record or a medication) into a RecyclerView
 * row and controls the row's expanded detail panel. bind formats the entry's creation time and
 * picks the sub-layout from whichever of measurementData, lifestyleData or medication is non-null
 * first. It also wires click handlers that report to the TimelineAdapterListener. The expanded
 * state lives in the item's fbIsExpand flag, which expandViews reads together with timelineType to
 * show or hide panels, calling checkForNotes for measurements and setTheLifeStyleData for
 * lifestyle entries. loItem must be set by bind before expandViews or any click runs, since every
 * method dereferences it with !!.
 */
package kaz.bpmandroid.ui.bpmgraph.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.format.DateFormat
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import kaz.bpmandroid.DataModel.TimeLineValues
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowBottomTimelineBinding
import kaz.bpmandroid.ui.bpmgraph.interfaces.TimelineAdapterListener
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.utils.Constants
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class TimeLineSubDataViewHolder(private val foBinding: RowBottomTimelineBinding) :
    RecyclerView.ViewHolder(foBinding.root) {

    /**
     * The item from the latest bind; the click lambdas and expandViews read this field, so after a
     * recycled holder is rebound they act on the new entry.
     */
    internal var loItem: TimeLineValues? = null

    @SuppressLint("ClickableViewAccessibility")
    /**
     * Bind the items to the corresponding widgets
     */
    fun bind(
        foListItem: TimeLineValues,
        moContext: Context,
        moTimeLineAdapterListener: TimelineAdapterListener
    ) {
        loItem = foListItem
        // The zone id comes from the default Calendar, so the time is printed in the device's
        // current zone.
        val lsTimeZoneId: String = Calendar.getInstance().timeZone.id
        val time = DateTime(loItem!!.creationTime, DateTimeZone.forID(lsTimeZoneId))
        // For a creation time of 14:05 local, this prints "14:05" when the device uses 24-hour
        // format and "2:05 PM" otherwise, with the AM/PM text following the formatter's locale.
        val formatter = when (DateFormat.is24HourFormat(moContext)) {
            true -> {
                DateTimeFormat.forPattern("HH:mm")
            }
            else -> {
                DateTimeFormat.forPattern("h:mm a")
            }
        }

        val formatted = formatter.print(time)
        foBinding.tvTime.text = formatted
        //Display timeline row based on the type of timeline values
        if (loItem!!.measurementData != null) {
            // Checks run in the order measurement, lifestyle, medication, so an item holding
            // several kinds shows as the first one present; with none set, no branch runs and the
            // row keeps its previous visibilities.
            foBinding.llMeasure.visibility = View.VISIBLE
            foBinding.llOtherLayout.visibility = View.GONE
            // sys and dia fill the two format arguments of the sys_dia_val string resource, in
            // that order.
            foBinding.layReadings.tvSysDiaVal.text = String.format(
                moContext.resources.getString(R.string.sys_dia_val), loItem!!.measurementData!!.sys.toString(),
                loItem!!.measurementData!!.dia.toString()
            )

            // The pulse is compared through its string form: a pulse of 0 hides the pulse view,
            // and any other value shows it with that number.
            if (loItem!!.measurementData!!.pulse.toString() != "0") {
                foBinding.layReadings.rlPulse.visibility = View.VISIBLE
                foBinding.layReadings.tvPulseVal.text =
                    loItem!!.measurementData!!.pulse.toString()
            } else
                foBinding.layReadings.rlPulse.visibility = View.GONE

            //Set color to the view from the color data of the measurement
            val loHexColor = loItem!!.measurementData!!.hexColor
            // The bar's background may be any of three drawable kinds, so each is coloured its own
            // way and any other kind is left as is; Color.parseColor accepts #RRGGBB or #AARRGGBB
            // and throws IllegalArgumentException on anything it can't parse.
            val dot: Drawable = foBinding.layReadings.bar.background
            when (dot) {
                is ShapeDrawable -> {
                    (dot as ShapeDrawable).paint.color = Color.parseColor(loHexColor)
                }
                is GradientDrawable -> {
                    (dot as GradientDrawable).setColor(Color.parseColor(loHexColor))
                }
                is ColorDrawable -> {
                    (dot as ColorDrawable).color = Color.parseColor(loHexColor)
                }
            }

            //display the text "Note Added" below the color bar
            if (loItem!!.measurementData!!.notes.size > 0) {
                // This label is shown whenever notes exist; checkForNotes hides it again while the
                // notes panel is open.
                foBinding.layReadings.tvNotesAdded.visibility = View.VISIBLE
            }
        } else if (foListItem.lifestyleData != null) {
            // Lifestyle and medication rows share llOtherLayout and differ only in which of its
            // two children is visible.
            foBinding.llMeasure.visibility = View.GONE
            foBinding.llOtherLayout.visibility = View.VISIBLE
            foBinding.layLifestyleMedication.rlLifestyle.visibility = View.VISIBLE
            foBinding.layLifestyleMedication.rlMedication.visibility = View.GONE
        } else if (foListItem.medication != null) {
            foBinding.llMeasure.visibility = View.GONE
            foBinding.llOtherLayout.visibility = View.VISIBLE
            foBinding.layLifestyleMedication.rlLifestyle.visibility = View.GONE
            foBinding.layLifestyleMedication.rlMedication.visibility = View.VISIBLE
        }

        //Expand arrow click
        foBinding.ivExpand.setOnSingleClickListener {
            // The listener gets the position before the flag flips, and the row then redraws
            // itself through expandViews without waiting for an adapter refresh.
            moTimeLineAdapterListener.expandViews(layoutPosition)
            loItem!!.fbIsExpand = !loItem!!.fbIsExpand
            expandViews(moContext)
        }

        //Views click
        foBinding.llMain.setOnSingleClickListener {
            // The row body toggles exactly as the arrow does, so a tap anywhere on llMain expands
            // or collapses.
            moTimeLineAdapterListener.expandViews(layoutPosition)
            loItem!!.fbIsExpand = !loItem!!.fbIsExpand
            expandViews(moContext)
        }

        //Add note view click
        foBinding.layExpandReadingData.rlAddNote.setOnSingleClickListener {
            // The same addEditNote callback serves both this add button and the edit icon in the
            // notes panel.
            moTimeLineAdapterListener.addEditNote(loItem)
        }

        //Delete reading click
        foBinding.layExpandReadingData.rlDeleteReading.setOnSingleClickListener {
            // The medication branch of expandViews reuses this button with a generic delete label,
            // so one callback deletes either a reading or a medication.
            moTimeLineAdapterListener.deleteReadingOrMedication(loItem)
        }

        //Delete lifestyle click
        foBinding.layLifestyleData.rlDeleteLifestyle.setOnSingleClickListener {
            moTimeLineAdapterListener.deleteLifestyle(loItem)
        }

        //Edit lifestyle click
        foBinding.layLifestyleData.rlEdit.setOnSingleClickListener {
            moTimeLineAdapterListener.editLifeStyle(loItem)
        }

        //Display added note edit click
        foBinding.layNotes.ivEditNote.setOnSingleClickListener {
            moTimeLineAdapterListener.addEditNote(loItem)
        }

        //Display added note delete click
        foBinding.layNotes.ivDeleteReading.setOnSingleClickListener {
            moTimeLineAdapterListener.deleteNote(loItem)
        }
        // Applying the stored fbIsExpand on every bind makes a recycled row show the expanded
        // state of its new item.
        expandViews(moContext)
    }

    /**
     * To expand the views further
     */
    internal fun expandViews(foContext: Context) {
        // The branch is chosen by timelineType, not by the null checks in bind; a MEASUREMENT row
        // must carry measurementData because checkForNotes dereferences it.
        if (loItem!!.timelineType == Constants.MEASUREMENT) {
            // A measurement row follows fbIsExpand alone, so a rebind while the notes panel is
            // showing keeps it open.
            if(loItem!!.fbIsExpand) {
                foBinding.ivExpand.rotation = 180F
                foBinding.clExpandView.visibility = View.VISIBLE
                foBinding.layExpandReadingData.root.visibility = View.VISIBLE
                checkForNotes(true)

            } else {
                foBinding.ivExpand.rotation = 0F
                foBinding.clExpandView.visibility = View.GONE
                foBinding.layExpandReadingData.root.visibility = View.GONE
                checkForNotes(false)
            }
        }
        else if(loItem!!.timelineType == Constants.LIFESTYLE) {
            // An expanded lifestyle row must carry lifestyleData, which setTheLifeStyleData
            // dereferences with !!.
            if(!loItem!!.fbIsExpand) {
                foBinding.ivExpand.rotation = 0F
                foBinding.clExpandView.visibility = View.GONE
                foBinding.layLifestyleData.root.visibility = View.GONE
            } else {
                foBinding.ivExpand.rotation = 180F
                foBinding.clExpandView.visibility = View.VISIBLE
                foBinding.layLifestyleData.root.visibility = View.VISIBLE
                setTheLifeStyleData()
            }
        }
        else if(loItem!!.timelineType == Constants.MEDICATION) {
            if(!loItem!!.fbIsExpand) {
                foBinding.ivExpand.rotation = 0F
                foBinding.clExpandView.visibility = View.GONE

            } else {
                // A medication row reuses the reading action panel, with add-note hidden and the
                // delete button relabelled from the generic delete string.
                foBinding.ivExpand.rotation = 180F
                foBinding.clExpandView.visibility = View.VISIBLE
                foBinding.layExpandReadingData.root.visibility = View.VISIBLE
                foBinding.layExpandReadingData.rlAddNote.visibility = View.GONE
                foBinding.layExpandReadingData.rlDeleteReading.visibility = View.VISIBLE
                foBinding.layExpandReadingData.tvDeleteReading.text = foContext.resources.getString(R.string.delete)
            }
        }
    }

    /**
     * Display the lifestyle data that has not one of the values as 0
     */
    private fun setTheLifeStyleData() {
        // Each rating of 0 leaves its section untouched; a non-zero rating shows the section and
        // sets the bar's star count to it, so diet = 3 gives a three-star bar.
        if (loItem!!.lifestyleData!!.diet != 0) {
            foBinding.layLifestyleData.clDiet.visibility = View.VISIBLE
            foBinding.layLifestyleData.ratingbarDiet.numStars = loItem!!.lifestyleData!!.diet
        }

        if (loItem!!.lifestyleData!!.exercise != 0) {
            foBinding.layLifestyleData.clExercise.visibility = View.VISIBLE
            foBinding.layLifestyleData.ratingbarExercise.numStars =
                loItem!!.lifestyleData!!.exercise
        }

        if (loItem!!.lifestyleData!!.mood != 0) {
            foBinding.layLifestyleData.clMood.visibility = View.VISIBLE
            foBinding.layLifestyleData.ratingbarMood.numStars = loItem!!.lifestyleData!!.mood
        }

        if (loItem!!.lifestyleData!!.sleep != 0) {
            foBinding.layLifestyleData.clSleep.visibility = View.VISIBLE
            foBinding.layLifestyleData.ratingbarSleep.numStars = loItem!!.lifestyleData!!.sleep
        }
    }

    //Adjust the width of one of the children of the parent layout
    private fun setWidth() {
        val set = ConstraintSet()
        // child of Constraint layout
        set.clone(foBinding.layExpandReadingData.clMain)
        // A percent width takes effect only when the view's layout width is match constraint
        // (0dp); 0.8f makes rlDeleteReading 80% of clMain's width.
        set.constrainPercentWidth(foBinding.layExpandReadingData.rlDeleteReading.id, 0.8f)
        set.applyTo(foBinding.layExpandReadingData.rlDeleteReading)
        // Applying to clMain commits the cloned and edited constraints to that layout.
        set.applyTo(foBinding.layExpandReadingData.clMain)
    }

    //call from expandViews function
    //display status of notes if added
    private fun checkForNotes(fbIsNoteExpand: Boolean) {
        if (loItem!!.measurementData!!.notes.size > 0) {
            if (fbIsNoteExpand) {
                foBinding.layExpandReadingData.rlAddNote.visibility = View.GONE
                foBinding.clDisplayNotes.visibility = View.VISIBLE
                foBinding.layReadings.tvNotesAdded.visibility = View.GONE

                // With add-note hidden, the delete button is widened to fill the freed space.
                setWidth()
                // Only the first note in the list is displayed.
                foBinding.layNotes.tvNotesData.text = loItem!!.measurementData!!.notes[0].note
                // ScrollingMovementMethod lets a long note scroll inside its TextView.
                foBinding.layNotes.tvNotesData.movementMethod = ScrollingMovementMethod()
                // Asking ancestors not to intercept keeps a drag on the note from scrolling the
                // list; returning false leaves the TextView free to handle the touch itself.
                foBinding.layNotes.tvNotesData.setOnTouchListener { v, _ ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    false
                }
            } else {
                // Collapsing a row that has notes restores the add-note button and brings back the
                // "Note Added" label under the bar.
                foBinding.layExpandReadingData.rlAddNote.visibility = View.VISIBLE
                foBinding.clDisplayNotes.visibility = View.GONE

                foBinding.layReadings.tvNotesAdded.visibility = View.VISIBLE
            }
        } else {
            // Without notes the add-note button is shown and the notes panel stays hidden, whether
            // expanded or not.
            foBinding.layExpandReadingData.rlAddNote.visibility = View.VISIBLE
            foBinding.clDisplayNotes.visibility = View.GONE
        }
    }
}
