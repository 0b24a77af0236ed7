/*
 * Shows a two-page swipeable welcome carousel and a Get Started button that opens either the
 * acceptance screen or country selection. Each onResume asks the view model whether the selected
 * country is visible and stores the inverse in forceCountrySelection, which the button click later
 * reads. PagerAdapter builds each page by passing a drawable id and an already resolved
 * description string to PagerFragment through its arguments bundle. PagerFragment then loads the
 * image with Picasso and shows the text.
 */
package kaz.bpmandroid.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityWelcomeBinding
import kaz.bpmandroid.databinding.FragmentWelcomeScreenBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.onboarding.accpatance.AcceptanceActivity
import kaz.bpmandroid.ui.onboarding.country.view.CountrySelectionActivity
import kaz.bpmandroid.ui.onboarding.country.viewmodel.CountrySelectionViewModel
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.runBlocking

class WelcomeActivity : BaseActivity() {

    private lateinit var binding: ActivityWelcomeBinding
    /**
     * Refreshed on every resume, before the user can tap the button; true sends the user to
     * country selection even when a region id is stored.
     */
    private var forceCountrySelection = false
    val TAG = "WelcomeActivity"

    private val viewModel: CountrySelectionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = resources.getColor(R.color.appBlack, theme)

        binding.pager.adapter = PagerAdapter(this)
        // The mediator only draws the page indicator; tabs are made non-clickable, so pages change
        // only by swiping.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, _ ->
            // Disable click event on tabs
            tab.view.isClickable = false
        }.attach()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {}
        })

        // Routing: a stored SELECTED_REG_ID other than 0 with no forced selection opens
        // AcceptanceActivity. For example, id 5 with the country visible opens acceptance, while
        // id 0, or any id with the country not visible, opens CountrySelectionActivity.
        binding.getStartedButton.setOnSingleClickListener {
            if (AppPreferenceHelper.getLongPreference(
                    this,
                    AppPreferenceHelper.SELECTED_REG_ID
                ) != 0L && !forceCountrySelection
            ) {
                val intent = Intent(this, AcceptanceActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, CountrySelectionActivity::class.java)
                intent.putExtra(Constants.IS_FROM_MORE, false)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        Log.e(TAG, "onResume")
        // runBlocking holds the calling thread until the suspend check returns, so the flag is set
        // before super.onResume and before any click is handled.
        runBlocking {
            forceCountrySelection = !viewModel.isSelectedCountryVisible()
        }
        super.onResume()
    }

    /**
     * getItemCount is 2, so createFragment is only asked for positions 0 and 1.
     */
    private class PagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            val res = when (position) {
                0 -> R.drawable.img_onboarding_1
                1 -> R.drawable.img_onboarding_2
                else -> 0
            }

            val description = activity.getString(
                when (position) {
                    0 -> R.string.welcome_screen_description_1
                    1 -> R.string.welcome_screen_description_2
                    else -> 0
                }
            )
            // The description is resolved to text here through the activity, so the fragment
            // receives a string rather than a resource id.
            return PagerFragment.newInstance(res, description)
        }

        override fun getItemCount(): Int = 2
    }

    class PagerFragment : Fragment() {

        private lateinit var binding: FragmentWelcomeScreenBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = FragmentWelcomeScreenBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val image = binding.image
            // fit().centerCrop() makes Picasso wait for the ImageView's measured size, then scale
            // the image to fill it and crop any overflow.
            arguments?.let {
                Picasso.get()
                    .load(it.getInt(RES_PARAM)).fit().centerCrop().into(image)
            }

            val description = arguments?.getString(DESCRIPTION_PARAM)
            binding.description.text = description
        }

        companion object {

            const val RES_PARAM = "RES_PARAM"
            const val DESCRIPTION_PARAM = "DESCRIPTION_PARAM"

            /**
             * Values go into the arguments bundle rather than constructor fields, so they are
             * restored when the framework recreates the fragment.
             */
            fun newInstance(image: Int, description: String): PagerFragment {
                val fragment = PagerFragment()
                val args = Bundle()
                args.putInt(RES_PARAM, image)
                args.putString(DESCRIPTION_PARAM, description)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
