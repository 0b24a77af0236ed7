/*
 * Shows the user's latest measurement readings with their notes as pages of a view pager, or a
 * quick tutorial when there are none, and marks the reminder icon with a badge when a reminder
 * exists. Data is requested from the view model in onViewCreated and refreshData; its home-data
 * subject feeds setHomeData, and its reminder subject feeds setupReminderIcon. Adapter callbacks
 * that delete a reading or note ask for confirmation, call the view model, then request the home
 * data again. Adding a manual reading or editing a note goes through an activity-result launcher
 * that reloads the data only on RESULT_OK.
 */
package kaz.bpmandroid.ui.homeTimeline.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.LatestMeasurementDataWithNotes
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentHomeTimeLineBinding
import kaz.bpmandroid.extensions.confirmDialog
import kaz.bpmandroid.ui.addnotes.ActivityAddNotes
import kaz.bpmandroid.ui.addreading.AddManualReadingActivity
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.homeTimeline.adapter.HomeBPMAdapter
import kaz.bpmandroid.ui.homeTimeline.interfaces.HomeAdapterListener
import kaz.bpmandroid.ui.homeTimeline.viewmodel.HomeTimeLineViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.reminder.AddReminderActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants

class HomeTimeLineFragment : BaseFragment<FragmentHomeTimeLineBinding, HomeTimeLineViewModel>(), HomeAdapterListener {

    val TAG = "HomeTimeLineFragment"
    var moHomeReadingList: ArrayList<LatestMeasurementDataWithNotes> = ArrayList()
    /**
     * Kept so that attaching a new badge can first remove the layout listener added for the
     * previous one, leaving at most one such listener on the reminder icon.
     */
    private var reminderLayoutListener: View.OnLayoutChangeListener? = null
    /**
     * Held so setHomeData can detach the previous mediator before building a new one; null while
     * fewer than two readings are shown.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Created as a field because the Activity Result API requires registration before the fragment
     * is started.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, such as a cancelled screen, leaves the timeline as it is.
            if (it.resultCode == Activity.RESULT_OK) {
                //refresh homeView
                viewModel.subscribeForHomeData(AppPreferenceHelper.getUserID(requireContext())!!)
            }
        }


    override fun getViewModelClass() = HomeTimeLineViewModel::class.java
    companion object {
        fun newInstance(): HomeTimeLineFragment = HomeTimeLineFragment()
    }

    override fun getViewBinding(): FragmentHomeTimeLineBinding {
        return  FragmentHomeTimeLineBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainNavActivity).updateStatusBarColor(
            requireContext().getColor(R.color.appBlack), false
        )


        // Only swaps the empty view for the timeline layout; no data is loaded here.
        binding.bpmtimelinetopbar.ivAdd.setOnClickListener {
            binding.layEmptyView.root.visibility = View.GONE
            binding.layTimelineData.root.visibility = View.VISIBLE
        }

        // Started directly rather than through the result launcher, so returning from the reminder
        // screen triggers no reload from this fragment.
        binding.topbar.ivReminder.setOnSingleClickListener{
            val intent = Intent(moContext, AddReminderActivity::class.java)
            moContext?.startActivity(intent)
        }

        // Requires a stored user ID, since the !! throws when none is found.
        viewModel.subscribeForHomeData(AppPreferenceHelper.getUserID(requireContext())!!)
        viewModel.checkIfHasReminder()

        // Each emission replaces moHomeReadingList with the emitted list and rebuilds the pager
        // through setHomeData.
        viewModel.getHomeDataSubject.subscribe {
            dispose()
            moHomeReadingList.clear()
            Log.e(TAG, "getHomeData")
            moHomeReadingList = it
            setHomeData(moHomeReadingList)
            Log.e("getTimeLineData11", Gson().toJson(it))
        }

        // Goes through the result launcher so that a saved reading reloads the timeline on return.
        binding.layQuickTutorial.btnAddManualReading.setOnSingleClickListener {
            val intent = Intent(moContext, AddManualReadingActivity::class.java)
            activityResultLauncher.launch(intent)
        }


        // Errors reach the second lambda, which does nothing with them, so the badge is not
        // updated on failure.
        viewModel.hasReminderSubject.subscribe(
            { hasReminder ->
                setupReminderIcon(hasReminder)


            },
            { error ->

            }
        )

    }

    /**
     * Builds a new badge on every call and attaches it over the reminder icon inside the top bar
     * frame. The number is set to 0 and then cleared, so the badge is drawn as a plain red dot
     * with no count; the offsets are in pixels.
     */
    private fun setupReminderIcon(hasReminder: Boolean) {
        val badgeDrawable = BadgeDrawable.create(requireContext()).apply {
            number = 0
            backgroundColor = requireContext().getColor(R.color.red)
            verticalOffset = 36
            horizontalOffset = 12
            clearNumber()
        }

        badgeDrawable.attachToView(binding.topbar.ivReminder, binding.topbar.frame)

        // Ensure visibility changes happen after the view is laid out
        binding.topbar.ivReminder.post {
            badgeDrawable.isVisible = hasReminder
        }
    }

    /**
     * The layout listener recomputes the badge position whenever the anchor is laid out again, so
     * the badge follows changes to the icon's size or position.
     */
    fun BadgeDrawable.attachToView(anchor: View, customBadgeParent: FrameLayout?) {
        BadgeUtils.attachBadgeDrawable(this, anchor, customBadgeParent)
        reminderLayoutListener?.let { anchor.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBadgeCoordinates(anchor, customBadgeParent)
        }
        reminderLayoutListener = listener
        anchor.addOnLayoutChangeListener(listener)
    }


    /**
     * Repeats both requests from onViewCreated; results come back through the subjects already
     * subscribed there.
     */
    override fun refreshData() {
        Log.e(TAG, "refreshData")
        viewModel.subscribeForHomeData(AppPreferenceHelper.getUserID(requireContext())!!)
        viewModel.checkIfHasReminder()

    }


    /**
     * Example: 3 readings show the timeline with a new adapter and a visible tab layout with three
     * tabs linked to the pager; 1 reading hides the tabs; an empty list hides the timeline and
     * shows the tutorial, leaving the pager's previous adapter in place.
     */
    private fun setHomeData(foHomeReadingList: ArrayList<LatestMeasurementDataWithNotes>) {

        if (foHomeReadingList.size > 0) {
            binding.layTimelineData.root.visibility = View.VISIBLE
            binding.layQuickTutorial.root.visibility = View.GONE
            // The adapter is set only while the fragment is added, because requireContext() would
            // throw once the fragment is detached.
            if (isAdded && !isDetached) {
                binding.layTimelineData.readingViewpager.adapter = HomeBPMAdapter(requireContext(), foHomeReadingList, this)
            }
            // Stops the old mediator from syncing tabs with the pager before the new adapter gets
            // a mediator of its own.
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
            if (foHomeReadingList.size > 1) {
                binding.layTimelineData.tabLayout.visibility = View.VISIBLE
                // The tab configuration lambda sets nothing, so the tabs carry no text and serve
                // only as page indicators.
                tabLayoutMediator = TabLayoutMediator(binding.layTimelineData.tabLayout, binding.layTimelineData.readingViewpager) { tab, position ->
                }.also { it.attach() }
            } else {
                binding.layTimelineData.tabLayout.visibility = View.GONE
            }
        } else {
            binding.layTimelineData.root.visibility = View.GONE
            binding.layQuickTutorial.root.visibility = View.VISIBLE
        }
    }

    /**
     * moContext is set here and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach")
        this.moContext = context
        useSharedViewModel = false
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(TAG, "onDetach")
        this.moContext = null
    }


    /**
     * If the reading has notes, the first note's ID and master ID are sent with it; otherwise both
     * are 0. For example, a reading with two notes sends only the ID and master ID of notes[0].
     * Nothing is removed when the reading or its measurementId is null, but the home data is still
     * requested again.
     */
    override fun deleteReading(loHomeReadingData: LatestMeasurementDataWithNotes?) {
        requireContext().confirmDialog(
            res = R.string.msg_delete_timeline, positiveButton = R.string.delete,
            onConfirm = {
                val loNoteId = if (loHomeReadingData?.notes != null && loHomeReadingData.notes!!.size > 0){
                    loHomeReadingData.notes!![0].notesId.toLong()
                }else{
                    0L
                }
                val loNoteMasterId = if (loHomeReadingData?.notes != null && loHomeReadingData.notes!!.size > 0){
                    loHomeReadingData.notes!![0].masterId.toLong()
                }else{
                    0L
                }


                loHomeReadingData?.let {
                    it.measurementId?.let { it1 ->
                        viewModel.removeReadingData(
                            AppPreferenceHelper.getUserID(requireContext())!!,
                            it1.toLong(),fiMasterDataId = it.masterId.toLong(),fiNotesId = loNoteId, fiNoteMasterId = loNoteMasterId)
                    }
                }

                viewModel.subscribeForHomeData(AppPreferenceHelper.getUserID(requireContext())!!)


            }
        )
    }

    /**
     * Requires a non-null reading with at least one note and a measurementId, since it takes
     * notes[0] and force-unwraps the reading, its measurementId and the note's masterId.
     */
    override fun deleteNote(loHomeReadingData: LatestMeasurementDataWithNotes?) {
        requireContext().confirmDialog(res = R.string.msg_delete_timeline, positiveButton = R.string.delete,
            onConfirm = {
                viewModel.removeNoteFromReading(
                    AppPreferenceHelper.getUserID(requireContext())!!,
                    loHomeReadingData!!.notes[0].notesId.toLong(),
                    loHomeReadingData.measurementId!!.toLong(),
                    loHomeReadingData.notes[0].masterId!!.toLong()
                )
                viewModel.subscribeForHomeData(AppPreferenceHelper.getUserID(requireContext())!!)
            })
    }

    /**
     * READINGID is added only when measurementId is present, and the note extras only when a note
     * exists, so an add-note screen receives just the reading ID. A non-null reading is required
     * by the notes check.
     */
    override fun addEditNote(loHomeReadingData: LatestMeasurementDataWithNotes?) {
        val intent = Intent(moContext, ActivityAddNotes::class.java)
        loHomeReadingData?.measurementId?.let {
            intent.putExtra(Constants.READINGID, it.toInt())
        }
        if (loHomeReadingData!!.notes.size >0){
            intent.putExtra(Constants.NOTESID, loHomeReadingData.notes[0].notesId)
            intent.putExtra(Constants.NOTESCONTENT, loHomeReadingData.notes[0].note)
            intent.putExtra(Constants.MASTERDATAID, loHomeReadingData.notes[0].masterId)
        }

        activityResultLauncher.launch(intent)
    }
}
