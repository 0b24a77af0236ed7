/*
 * Builds a history screen with a top bar and three tabs that drive a ViewPager through
 * HistoryTabsAdapter. The ViewPager only changes page when a tab is selected, and each selection
 * also tells the adapter the new position. The view model's timeline subscription, keyed by the
 * stored user ID, starts during tab setup and again on every refreshData call. refreshData also
 * forwards the refresh to the current page when it is a GraphFragment or DailyAvgsFragment.
 * moContext is set in onAttach and cleared in onDetach.
 */
package kaz.bpmandroid.ui.bpmgraph.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentBPMGraphBinding
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.bpmgraph.ShareDataActivity
import kaz.bpmandroid.ui.bpmgraph.adapter.HistoryTabsAdapter
import kaz.bpmandroid.ui.homeTimeline.viewmodel.HomeTimeLineViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kaz.bpmandroid.util.preference.constants.Constants

class BPMGraphFragment : BaseFragment<FragmentBPMGraphBinding, HomeTimeLineViewModel>() {
    /**
     * Assigned only in setupTabs, so calling refreshData before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moHistoryTabsAdapter : HistoryTabsAdapter
    val TAG : String = "BPMGraphFragment"

    override fun getViewBinding() = FragmentBPMGraphBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<HomeTimeLineViewModel> {
        return HomeTimeLineViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainNavActivity)
            .updateStatusBarColor(requireContext().getColor(R.color.appWhite), true)

        // The title is skipped silently when moContext is null.
        moContext?.run {
            setTitle(this, binding.topbar, getString(R.string.bpm_history),false)
        }
        binding.topbar.rlGraphTop.visibility = View.VISIBLE
        binding.topbar.ivInfo.setOnClickListener {
            var intent = Intent(requireContext(), BPMColorChartActivity::class.java)
            intent.putExtra(Constants.IS_FROM_MORE, false)
            startActivity(intent)

        }
        binding.topbar.ivShare.setOnClickListener {
            startActivity(Intent(moContext, ShareDataActivity::class.java))
        }
        // Emits true on the progress stream before setupTabs starts the timeline subscription.
        viewModel.progress.onNext(true)
        setupTabs()
    }
    companion object {
        @JvmStatic
        fun newInstance()  =  BPMGraphFragment()
    }
    override fun refreshData() {
        Log.e(TAG, " refreshData")

        viewModel.subscribeForTimeLineData(AppPreferenceHelper.getUserID(requireContext()))
        // Tabs drive the pager, so this index equals the selected tab position, from 0 to 2.
        val currentTabPosition = binding.viewPager.currentItem
        val fragment = moHistoryTabsAdapter.getItem(currentTabPosition)
        if (fragment is GraphFragment) {
            fragment.refreshData()
        }
        else if (fragment is DailyAvgsFragment) {
            fragment.refreshData()
        }

    }
    private fun setupTabs() {
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.history_menu_list)))
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.daily_avgs)))
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.history_menu_graph)))

        // The tab count is 3 here, one per addTab call above. Both !! operators throw if the
        // fragment is not attached to an activity.
        moHistoryTabsAdapter =   HistoryTabsAdapter(moContext!!, binding.tabs.tabCount, parentFragmentManager, activity?.lifecycle!!)
        binding.viewPager.adapter = moHistoryTabsAdapter
        // With swiping off, only tab selection moves the pager, so the adapter's updateFragment
        // call always follows a page change.
        binding.viewPager.isUserInputEnabled = false

        // Keeps one page on each side of the current page alive.
        binding.viewPager.offscreenPageLimit = 1

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page with no scroll animation.
                binding.viewPager.setCurrentItem(tab.position,false)
                moHistoryTabsAdapter.updateFragment(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        Constants.setTabsBackground(binding.tabs, ContextCompat.getDrawable(requireContext(),R.drawable.tab_bg_normal_blue),ContextCompat.getDrawable(requireContext(),R.drawable.tab_bg_normal))
        // This is the first subscription; refreshData subscribes again each time it runs.
        viewModel.subscribeForTimeLineData(AppPreferenceHelper.getUserID(requireContext()))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach")
        moContext = context
        // This flag is set before onViewCreated reads viewModel.
        useSharedViewModel = true
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(TAG, "onDetach")
        // Clearing moContext here means a later setupTabs call would throw on moContext!!, while
        // the title block would just be skipped.
        moContext = null
    }
}
