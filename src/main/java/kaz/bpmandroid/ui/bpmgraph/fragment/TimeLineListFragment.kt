/*
 * Shows the user's timeline as a vertical list, or an empty view when there are no entries. When
 * the view is created, it starts the progress indicator, sets up the RecyclerView and subscribes
 * to the shared view model's timeline subject. Each list that arrives replaces the held list and
 * gets a new adapter. The fragment is also the adapter's listener. Delete actions ask for
 * confirmation, call the matching view model removal and then request a fresh timeline for the
 * current user. Edit actions launch an activity whose OK result triggers the same refresh.
 */
package kaz.bpmandroid.ui.bpmgraph.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.TimeLine
import kaz.bpmandroid.DataModel.TimeLineValues
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentTimeListBinding
import kaz.bpmandroid.extensions.confirmDialog
import kaz.bpmandroid.ui.addlifestyle.AddLifestyleActivity
import kaz.bpmandroid.ui.addnotes.ActivityAddNotes
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.bpmgraph.adapter.TimeLineHeaderAdapter
import kaz.bpmandroid.ui.bpmgraph.interfaces.TimelineAdapterListener
import kaz.bpmandroid.ui.homeTimeline.viewmodel.HomeTimeLineViewModel
import kaz.bpmandroid.ui.view.CustomDividerItemDecoration
import kaz.bpmandroid.util.SnappingLinearLayoutManager
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.Constants as UtilConstants

/**
 * Uses the binding and view model types it returns from getViewBinding and getViewModelClass, and
 * receives row actions from TimeLineHeaderAdapter through TimelineAdapterListener.
 */
class TimeLineListFragment : BaseFragment<FragmentTimeListBinding, HomeTimeLineViewModel>(), TimelineAdapterListener {

    companion object {
        fun newInstance(): TimeLineListFragment {
            return TimeLineListFragment()
        }
    }


    /**
     * Used as the tag for every log call here, all of them at error level.
     */
    val TAG = "TimeLineListFragment"

    /**
     * Holds the latest emitted list; each emission replaces the reference rather than merging into
     * it.
     */
    var moTimeLineList: ArrayList<TimeLine> = ArrayList()

    /**
     * Kept so onDestroyView can stop emissions, because setTimeLineData touches the binding, which
     * belongs to the current view.
     */
    private var timeLineDisposable: Disposable? = null


    override fun getViewBinding(): FragmentTimeListBinding {
        return FragmentTimeListBinding.inflate(layoutInflater)

    }

    override fun getViewModelClass(): Class<HomeTimeLineViewModel> {
        return HomeTimeLineViewModel::class.java
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach")
        moContext = context
        // Set on attach, before onViewCreated first reads viewModel in this class.
        useSharedViewModel = true
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(TAG, "onDetach")
        // addEditNote and editLifeStyle build their intents from moContext, so they rely on the
        // fragment being attached.
        moContext = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only setTimeLineData emits false, so the indicator stays on until the first list
        // arrives, and it stays on if the subject only reports errors.
        viewModel.progress.onNext(true)
        val loLayoutManager = SnappingLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        loLayoutManager.orientation = RecyclerView.VERTICAL

        binding.layTimelineData.rvMainTimeList.addItemDecoration(
            CustomDividerItemDecoration(
                activity as Context,
                R.drawable.divider
            )
        )
        binding.layTimelineData.rvMainTimeList.layoutManager = loLayoutManager

        // get the data
        timeLineDisposable = viewModel.getTimeLineSubject
            .subscribe({ list ->
                dispose()
                // The old list is cleared before the reference moves to the emitted list, so the
                // previous adapter's backing list is emptied too.
                moTimeLineList.clear()
                Log.e(TAG, "getTimeLineSubject")
                moTimeLineList = list
                setTimeLineData(moTimeLineList)
                Log.e("getTimeLineData", Gson().toJson(list))
            }, { error -> Log.e(TAG, "Error message getTimeLineSubject subject : " + error.message) })


    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(TAG, "onDestroyView")
        // Disposing here stops a late emission from reaching setTimeLineData after the view is
        // gone. Nulling the field lets a new view subscribe afresh.
        timeLineDisposable?.dispose()
        timeLineDisposable = null
    }

    private fun setTimeLineData(foTimeLineList: ArrayList<TimeLine>) {
        Log.e(TAG, "setTimeLineData")
        viewModel.progress.onNext(false)
        binding.layTimelineData.root.visibility = View.VISIBLE
        // A new adapter is built for every emission instead of updating the existing one.
        binding.layTimelineData.rvMainTimeList.adapter =
            TimeLineHeaderAdapter(
                requireContext(),
                foTimeLineList, this
            )

        // For example, with zero entries the data layout made visible above is hidden again and
        // the empty view is shown. With one or more entries only the empty view is hidden.
        if (foTimeLineList.size >= 1) {
            binding.layEmptyView.root.visibility = View.GONE
        } else {
            binding.layEmptyView.root.visibility = View.VISIBLE
            binding.layTimelineData.root.visibility = View.GONE
        }
    }

    override fun refreshData() {
    }

    override fun expandViews(pos: Int) {
    }

    override fun addEditNote(loTimeLineData: TimeLineValues?) {
        val loIntent = Intent(moContext, ActivityAddNotes::class.java)
        // The !! operators throw if the entry or its measurement is null. Note details come only
        // from the first note, and only when at least one note exists.
        loIntent.putExtra(Constants.READINGID, loTimeLineData!!.measurementData!!.measurementId)
        if (loTimeLineData.measurementData!!.notes.size > 0) {
            loIntent.putExtra(Constants.NOTESID, loTimeLineData.measurementData!!.notes[0].notesId)
            loIntent.putExtra(Constants.NOTESCONTENT, loTimeLineData.measurementData!!.notes[0].note)
            loIntent.putExtra(Constants.MASTERDATAID, loTimeLineData.measurementData!!.notes[0].masterId)
        }
        // The result is handled by activityResultLauncher, which refreshes on RESULT_OK.
        activityResultLauncher.launch(loIntent)
    }

    override fun deleteReadingOrMedication(loTimeLineData: TimeLineValues?) {
        // Removal and refresh run only when the user confirms. A timeline type other than
        // MEASUREMENT or MEDICATION removes nothing but still triggers the refresh.
        requireContext().confirmDialog(
            res = R.string.msg_delete_timeline,
            positiveButton = R.string.delete,
            onConfirm = {
                if (loTimeLineData!!.timelineType == UtilConstants.MEASUREMENT) {
                    // Both ids stay 0 when the reading has no notes, and are passed that way to
                    // removeReadingData.
                    var noteId = 0L
                    var masterId = 0L
                    if (loTimeLineData.measurementData!!.notes.size > 0) {
                        noteId = loTimeLineData.measurementData!!.notes[0].notesId.toLong()
                        masterId = loTimeLineData.measurementData!!.notes[0].masterId.toLong()
                    }
                    viewModel.removeReadingData(
                        AppPreferenceHelper.getUserID(requireContext()),
                        loTimeLineData.measurementData!!.measurementId.toLong(),
                        loTimeLineData.masterId.toLong(),
                        noteId, masterId
                    )
                } else if (loTimeLineData.timelineType == UtilConstants.MEDICATION) {
                    // Medications are removed by medication id and the entry's masterId, with no
                    // note ids.
                    viewModel.removeMedicationData(
                        AppPreferenceHelper.getUserID(requireContext()),
                        loTimeLineData.medication!!.medicationId.toLong(),
                        loTimeLineData.masterId.toLong()
                    )
                }
                viewModel.subscribeForTimeLineData(AppPreferenceHelper.getUserID(requireContext()))
            }
        )
    }

    /**
     * Only the first note is removed, so on confirm the reading must have at least one note, or
     * indexing notes[0] throws.
     */
    override fun deleteNote(loTimeLineData: TimeLineValues?) {
        requireContext().confirmDialog(
            res = R.string.msg_delete_timeline,
            positiveButton = R.string.delete,
            onConfirm = {

                viewModel.removeNoteFromReading(
                    AppPreferenceHelper.getUserID(requireContext()),
                    loTimeLineData!!.measurementData!!.notes[0].notesId.toLong(),
                    loTimeLineData.measurementData!!.measurementId.toLong(),
                    loTimeLineData.measurementData!!.notes[0].masterId.toLong()
                )
                viewModel.subscribeForTimeLineData(AppPreferenceHelper.getUserID(requireContext()))
            }
        )
    }

    /**
     * The lifestyle entry is removed by its lifestyleId and the timeline entry's masterId, and a
     * refresh follows on confirm.
     */
    override fun deleteLifestyle(loTimeLineData: TimeLineValues?) {
        requireContext().confirmDialog(
            res = R.string.msg_delete_timeline,
            positiveButton = R.string.delete,
            onConfirm = {
                viewModel.removeLifestyleFromTimeLine(
                    AppPreferenceHelper.getUserID(requireContext()),
                    loTimeLineData!!.lifestyleData!!.lifestyleId.toLong(),
                    loTimeLineData.masterId.toLong()
                )
                viewModel.subscribeForTimeLineData(AppPreferenceHelper.getUserID(requireContext()))
            }
        )
    }

    override fun editLifeStyle(loTimeLineData: TimeLineValues?) {
        val loIntent = Intent(moContext, AddLifestyleActivity::class.java)
        // IS_FROM_EDIT and the lifestyle id together tell AddLifestyleActivity which entry to
        // edit.
        loIntent.putExtra(Constants.IS_FROM_EDIT, true)
        loIntent.putExtra(Constants.LIFESTYLEID, loTimeLineData!!.lifestyleData!!.lifestyleId)
        activityResultLauncher.launch(loIntent)
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires. Any result other than RESULT_OK leaves
     * the list as it is.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.subscribeForTimeLineData(AppPreferenceHelper.getUserID(requireContext()))
            }
        }
}
