/*
 * Builds the "More" menu screen, where each row opens another activity or fragment, and greys out
 * the backup row when backup is stopped. onAttach stores the context in moContext, and
 * onViewCreated passes it to the view model and wires every click listener. onDetach clears it, so
 * the listeners' moContext!! calls hold only while the fragment is attached. The host activity
 * must be a MainNavActivity, which is also a BaseActivity, or the casts in onViewCreated throw. A
 * subscription to the host's hideBackupOption stream lives until the view lifecycle reaches
 * ON_DESTROY.
 */
package kaz.bpmandroid.ui.more.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentMoreBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.bpmgraph.ShareDataActivity
import kaz.bpmandroid.ui.faq.HelpFaqFragment
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kaz.bpmandroid.ui.more.viewmodel.MoreViewModel
import kaz.bpmandroid.ui.onboarding.backup.DataBackupActivity
import kaz.bpmandroid.ui.onboarding.country.view.CountrySelectionActivity
import kaz.bpmandroid.ui.profile.ProfileActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants

class MoreFragment : BaseFragment<FragmentMoreBinding, MoreViewModel>() {
    val TAG = "MoreFragment"

    companion object {
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

    override fun getViewModelClass(): Class<MoreViewModel> {
        return MoreViewModel::class.java
    }

    override fun refreshData() {

    }

    override fun getViewBinding(): FragmentMoreBinding {
        return FragmentMoreBinding.inflate(layoutInflater)
    }

    /**
     * Runs before onViewCreated, so moContext is set by the time the view is wired below.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach")
        moContext = context
    }

    /**
     * After this, moContext is null, and any remaining moContext!! access would throw.
     */
    override fun onDetach() {
        super.onDetach()
        Log.e(TAG, "onDetach")
        moContext = null
    }

    /**
     * The casts to MainNavActivity and BaseActivity throw ClassCastException under any other host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainNavActivity).updateStatusBarColor(
            requireContext().getColor(R.color.appWhite),
            true
        )
        // The view model gets the same context reference, and it is not cleared there on detach.
        viewModel.moContext = moContext

        moContext?.let {
            setTitle(it, binding.topbar, getString(R.string.more), false)
        }

        binding.topbar.rlMain.setBackgroundColor(moContext!!.getColor(R.color.appWhite))

        // Reflects a backup cancel already saved before the view was built; the subscription below
        // handles cancels that arrive later.
        if (AppPreferenceHelper.getBooleanPreference(moContext!!, AppPreferenceHelper.CANCEL_WORKER)) {
            disableBackupOption()
        }
        binding.clManageDevice.setOnSingleClickListener {
            (activity as MainNavActivity).openManageDevice()
        }
        binding.clMyAccount.setOnSingleClickListener {
            val profileIntent = Intent(requireContext(), ProfileActivity::class.java).apply {
                putExtra(Constants.IS_FROM_EDIT, true)
            }
            moContext!!.startActivity(profileIntent)
        }
        // Three outcomes: offline shows a toast; online with a Google login or the LOGOUT flag
        // starts a one-time backup through the host; online otherwise opens DataBackupActivity to
        // set backup up.
        binding.clBackup.setOnSingleClickListener {
            if (Constants.isOnline(requireContext())) {
                if (viewModel.isGoogleUserLoggedIn() || AppPreferenceHelper.getBooleanPreference(requireContext(), AppPreferenceHelper.LOGOUT)) {
                    // Global flag, set before the request builder runs so it is already true when
                    // that code reads it.
                    Constants.BACKUP_FROM_MORE = true
                    (activity as BaseActivity).setUpOneTimeBackupRequestBuilder()
                } else {
                    startActivity(Intent(moContext, DataBackupActivity::class.java).apply {
                        putExtra(Constants.IS_FROM_MORE, true)
                    })
                }
            } else {
                Toast.makeText(requireContext(), getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }
        binding.clShareMedical.setOnSingleClickListener {
            val profileIntent = Intent(moContext, ShareDataActivity::class.java)
            startActivity(profileIntent)
        }
        binding.clBpmChart.setOnSingleClickListener {
            val intent = Intent(requireContext(), BPMColorChartActivity::class.java)
            intent.putExtra(Constants.IS_FROM_MORE, true)
            startActivity(intent)
        }
        // The privacy and terms rows open the same LegalWebActivity and differ only in the
        // INTENT_ACTIVITY_FROM value, which picks the page.
        binding.clPrivacy.setOnSingleClickListener {
            val legalWebIntent =
                Intent(requireContext(), LegalWebActivity::class.java).apply {
                    putExtra(Constants.IS_FROM_EDIT, true)
                    putExtra(Constants.INTENT_ACTIVITY_FROM, Constants.PRIVACY_POLICY_WEB)
                }
            moContext!!.startActivity(legalWebIntent)
        }
        binding.clTermsCondition.setOnSingleClickListener {
            val legalWebIntent =
                Intent(requireContext(), LegalWebActivity::class.java).apply {
                    putExtra(Constants.IS_FROM_EDIT, true)
                    putExtra(
                        Constants.INTENT_ACTIVITY_FROM,
                        Constants.TERMS_CONDITIONS_OF_USE_WEB
                    )
                }
            moContext!!.startActivity(legalWebIntent)
        }
        binding.clLanguages.setOnSingleClickListener {
            val intent = Intent(requireContext(), CountrySelectionActivity::class.java)
            intent.putExtra(Constants.IS_FROM_MORE, true)
            startActivity(intent)
        }
        binding.clAppVersion.setOnSingleClickListener {

        }
        // Swaps in the FAQ fragment through the host instead of starting a new activity.
        binding.clHelp.setOnSingleClickListener {
            (activity as MainNavActivity).loadFragment(HelpFaqFragment())
        }

        // Each true emission disables the backup row, while a false emission leaves the row as it
        // is, so nothing here re-enables it.
        val hideBackupSubscription = (activity as BaseActivity).hideBackupOption.subscribe {
            if (it) {
                disableBackupOption()
            }
        }
        // Tied to the view's lifecycle rather than the fragment's, so each recreated view disposes
        // its own subscription. No emission then reaches a destroyed binding.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                hideBackupSubscription.dispose()
            }
        })

        // The version label is a fixed string and is not read from package info.
        binding.tvAppVersionVal.text = "2.3.5"
    }

    /**
     * Dims the container, label and icon to 60% opacity and disables clicks on the container. The
     * row stays this way until the view is rebuilt.
     */
    private fun disableBackupOption() {
        binding.clBackup.alpha = 0.6f
        binding.tvBackup.alpha = 0.6f
        binding.ivBackup.alpha = 0.6f
        binding.clBackup.isEnabled = false
    }

}
