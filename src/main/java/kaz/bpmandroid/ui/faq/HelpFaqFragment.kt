/*
 * Shows the help and FAQ page as local HTML in a WebView, picking the document by the saved app
 * language. The base class supplies binding and view model from the two getter overrides. Once the
 * view exists, the fragment makes the status bar white and sends both the on-screen back button
 * and the system back press to MoreFragment. It then configures the WebView and loads the
 * document.
 */
package kaz.bpmandroid.ui.faq

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.ResourceReader
import kaz.bpmandroid.databinding.FragmentHelpFaqBinding
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.more.fragment.MoreFragment
import kaz.bpmandroid.util.MyJsInterface

class HelpFaqFragment: BaseFragment<FragmentHelpFaqBinding, HelpFaqViewModel>() {
    override fun getViewBinding(): FragmentHelpFaqBinding {
       return FragmentHelpFaqBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<HelpFaqViewModel> {
        return HelpFaqViewModel::class.java
    }

    /**
     * Keeps the context in moContext only while attached; onDetach clears it so the fragment holds
     * no context after detaching.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        moContext = context
    }

    override fun onDetach() {
        moContext = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setting white status bar
        val window: Window = requireActivity().window
        // The window must draw system bar backgrounds for the statusBarColor setting below to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE

        binding.backButton.setOnClickListener {
            (activity as MainNavActivity).loadFragment(MoreFragment())
        }

        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed;
        // while active it replaces the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (activity as MainNavActivity).loadFragment(MoreFragment())
                }

            })

        requireContext().also {
            val language = AppPreferenceHelper.getStringPreference(it,
                AppPreferenceHelper.SELECTED_LANG);

            val webSettings = binding.legalWebView.settings
            webSettings.javaScriptEnabled = true

            // The JavaScript interface is exposed to the page under the name "ok", which is only
            // usable because JavaScript is enabled just above.
            binding.legalWebView.addJavascriptInterface(MyJsInterface(requireContext()), "ok")
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.allowFileAccessFromFileURLs = true
            webSettings.allowUniversalAccessFromFileURLs = true

            // The folder is named after the stored language, for example "en" gives "en/" followed
            // by the document name from resources.
            val pathPrefix = "$language/"

            val doc =
                ResourceReader().loadFile(pathPrefix + resources.getString(R.string.help_faq_doc_name))

            // With the asset folder as base URL, relative links and images in the HTML resolve
            // against the app's assets.
            binding.legalWebView.loadDataWithBaseURL(
                "file:///android_asset/",
                doc.toString(),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    override fun refreshData() {
    }
}
