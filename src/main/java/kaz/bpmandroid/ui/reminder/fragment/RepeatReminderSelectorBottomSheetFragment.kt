/*
 * Bottom sheet for choosing how a reminder repeats, wired like the end-repeat selector.
 * newInstance stores the current repeat type in the arguments. onCreateView restores it and builds
 * the adapter around it. The adapter calls onRepeatReminderSelected, which forwards the choice to
 * the activity and dismisses.
 */
package kaz.bpmandroid.ui.reminder.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kaz.bpmandroid.databinding.FragmentReminderRepeatBottomSheetBinding
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.ui.base.BaseBottomSheetFragment
import kaz.bpmandroid.ui.reminder.adapter.RepeatTypesAdapter

class RepeatReminderSelectorBottomSheetFragment : BaseBottomSheetFragment(), RepeatTypesAdapter.RepeatReminderSelectedListener {

    private lateinit var binding: FragmentReminderRepeatBottomSheetBinding

    companion object {
        /**
         * Arguments key shared by newInstance and onCreateView, and both must use the same
         * constant.
         */
        const val selectedRepeatTypeParam = "SELECTED_REPEAT_TYPE"

        fun newInstance(selectedRepeatType: ReminderRepeatType) =
            RepeatReminderSelectorBottomSheetFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable(selectedRepeatTypeParam, selectedRepeatType)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReminderRepeatBottomSheetBinding.inflate(layoutInflater)
        val root = binding.root

        // A missing or mistyped argument becomes null through the safe cast, which leaves the
        // adapter with no preselection.
        val selectedRepeatType: ReminderRepeatType? = arguments?.getSerializable(selectedRepeatTypeParam) as? ReminderRepeatType
        // Every repeat type is offered, unlike the end-repeat sheet, which drops the last one.
        setupView(ReminderRepeatType.all, selectedRepeatType)

        return root
    }

    private fun setupView(repeatTypes: List<ReminderRepeatType>, selectedRepeatType: ReminderRepeatType?) {
        binding.repeatTypesRecycler.adapter = RepeatTypesAdapter(requireContext(), repeatTypes, selectedRepeatType, this@RepeatReminderSelectorBottomSheetFragment)
    }

    /**
     * If the activity does not implement the listener, the choice goes nowhere, but the sheet
     * still closes.
     */
    override fun onRepeatReminderSelected(repeatType: ReminderRepeatType) {
        (activity as? RepeatTypesAdapter.RepeatReminderSelectedListener)?.onRepeatReminderSelected(repeatType)
        dismiss()
    }
}
