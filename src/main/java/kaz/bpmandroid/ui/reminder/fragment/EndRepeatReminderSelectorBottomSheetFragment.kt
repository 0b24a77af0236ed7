/*
 * Shows a bottom sheet that lists reminder end-repeat types and passes the chosen one to the
 * hosting activity. newInstance stores the current choice in the arguments. onCreateView reads it
 * back and gives it to the adapter. A tap in the adapter calls onRepeatReminderEndSelected, which
 * forwards the type and closes the sheet.
 */
package kaz.bpmandroid.ui.reminder.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kaz.bpmandroid.databinding.FragmentReminderEndRepeatBottomSheetBinding
import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.ui.base.BaseBottomSheetFragment
import kaz.bpmandroid.ui.reminder.adapter.EndRepeatTypesAdapter

class EndRepeatReminderSelectorBottomSheetFragment : BaseBottomSheetFragment(), EndRepeatTypesAdapter.RepeatReminderEndSelectedListener {

    private lateinit var binding: FragmentReminderEndRepeatBottomSheetBinding

    companion object {
        /**
         * Arguments key that newInstance writes and onCreateView reads. Fragment arguments are
         * kept when the fragment is recreated, so the preselected type comes back with them.
         */
        const val selectedEndRepeatTypeParam = "SELECTED_END_REPEAT_TIME"

        fun newInstance(selectedRepeatType: ReminderEndRepeatType) =
            EndRepeatReminderSelectorBottomSheetFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable(
                        selectedEndRepeatTypeParam,
                        selectedRepeatType
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReminderEndRepeatBottomSheetBinding.inflate(layoutInflater)
        val root = binding.root

        // The safe cast turns a missing argument, or a value of another type, into null instead of
        // throwing, and the adapter then receives null as the selection.
        val selectedRepeatType: ReminderEndRepeatType? =
            arguments?.getSerializable(selectedEndRepeatTypeParam) as? ReminderEndRepeatType
        // The last end-repeat type is not offered for selection
        setupView(ReminderEndRepeatType.all.dropLast(1), selectedRepeatType)

        return root
    }

    private fun setupView(endRepeatTypes: List<ReminderEndRepeatType>, selectedEndRepeatType: ReminderEndRepeatType?) {
        // The fragment passes itself as the listener, so the adapter's selection callback runs
        // onRepeatReminderEndSelected below.
        binding.repeatTypesRecycler.adapter = EndRepeatTypesAdapter(requireContext(), endRepeatTypes, selectedEndRepeatType, this@EndRepeatReminderSelectorBottomSheetFragment)
    }

    /**
     * The type is forwarded only if the activity implements the adapter's listener, and otherwise
     * the choice is dropped. The sheet is dismissed in both cases.
     */
    override fun onRepeatReminderEndSelected(endRepeatType: ReminderEndRepeatType) {
        (activity as? EndRepeatTypesAdapter.RepeatReminderEndSelectedListener)?.onRepeatReminderEndSelected(endRepeatType)
        dismiss()
    }
}
