/*
 * Supplies the pages of a ViewPager2 history screen from a fixed array of three fragments:
 * timeline list, daily averages and graph. The number of pages comes from moTabList. Any value
 * above three would make createFragment index past the array and throw.
 */
package kaz.bpmandroid.ui.bpmgraph.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.bpmgraph.fragment.DailyAvgsFragment
import kaz.bpmandroid.ui.bpmgraph.fragment.GraphFragment
import kaz.bpmandroid.ui.bpmgraph.fragment.TimeLineListFragment

class HistoryTabsAdapter(var moContext: Context, var moTabList: Int,
                         fragmentManager: FragmentManager,
                         lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager,lifecycle) {

    /**
     * The fragments are built once when the adapter is created. createFragment and getItem both
     * hand back these same instances instead of making new ones.
     */
    private val fragments: Array<BaseFragment<out ViewBinding, out BaseViewModel>> = arrayOf(
        TimeLineListFragment(),
        DailyAvgsFragment(),
        GraphFragment(),
    )
    /**
     * Page count is taken as given. Zero shows no pages.
     */
    override fun getItemCount(): Int {
        return moTabList
    }

    fun getItem(index: Int): Fragment {
        return fragments[index] as Fragment
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position] as Fragment
    }

    fun updateFragment(position: Int) {
        val isDailyAvgs = fragments[position] is DailyAvgsFragment
    }

}
