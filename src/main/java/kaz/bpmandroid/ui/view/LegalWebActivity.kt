/*
 * Shows a bundled HTML page in a WebView, choosing the page and toolbar title from an intent
 * extra, and closes with RESULT_OK on back. onCreate reads the selected language from preferences
 * and uses it as the folder prefix for the document path. While the screen is started, it listens
 * to DeviceConnectionBus and turns connection events into the inherited progress and banner calls.
 * onStart subscribes, onStop disposes the subscriptions, and onResume subscribes again when it
 * finds the holder disposed.
 */
package kaz.bpmandroid.ui.view

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.ResourceReader
import kaz.bpmandroid.databinding.ActivityLegalWebBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.util.MyJsInterface
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus

class LegalWebActivity : BaseActivity() {

    val TAG = "LegalWebActivity"

    /**
     * Created on the first registerDisposable call and replaced in onResume after onStop has
     * disposed it, because a disposed CompositeDisposable disposes anything added to it at once.
     */
    private lateinit var loMainDisposables: CompositeDisposable
    private lateinit var binding: ActivityLegalWebBinding
    override fun onStart() {
        Log.e(TAG, "onStart")
        // Runs before super.onStart so the composite exists by the time onResume reads it.
        registerDisposable()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLegalWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE

        // Prefixes every document path, e.g. a stored value "en" gives "en/BHHTermsOfUse.html".
        val selectedLanguage = AppPreferenceHelper.getStringPreference(this, AppPreferenceHelper.SELECTED_LANG)

        // An extra of true shows the close icon, an extra of false keeps the layout's icon, and a
        // missing extra shows the back chevron.
        if (intent.hasExtra(Constants.IS_FROM_EDIT)) {
            if (intent.getBooleanExtra(Constants.IS_FROM_EDIT, false)) {
                binding.backButton.setImageDrawable(getDrawable(R.drawable.ic_close))
            }
        } else {
            binding.backButton.setImageDrawable(getDrawable(R.drawable.ic_chevron_back_40))
        }

        // All branches compare the same extra; when none matches, nothing is loaded and the title
        // stays as the layout sets it.
        if (intent.getStringExtra(Constants.INTENT_ACTIVITY_FROM) == Constants.PRIVACY_POLICY_WEB) {
            binding.toolbarTitle.text = resources.getString(R.string.privacy_policy)

            val doc = ResourceReader().loadFile("${selectedLanguage}/BHHPrivacyNotice.html")
            binding.legalWebView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null)

        } else if (intent.getStringExtra(Constants.INTENT_ACTIVITY_FROM) == Constants.TERMS_CONDITIONS_OF_USE_WEB) {
            binding.toolbarTitle.text = resources.getString(R.string.terms_and_conditions)
            val doc = ResourceReader().loadFile("${selectedLanguage}/BHHTermsOfUse.html")

            binding.legalWebView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null)

        } else if (intent.getStringExtra(Constants.INTENT_ACTIVITY_FROM) == Constants.HEALTH_DATA_POLICY_WEB) {
            binding.toolbarTitle.text = resources.getString(R.string.health_data_policy)
            val doc = ResourceReader().loadFile("${selectedLanguage}/${resources.getString(R.string.legal_health_data_doc_name)}")

            binding.legalWebView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null)

        } else if (intent.getStringExtra(Constants.INTENT_ACTIVITY_FROM) == Constants.HELP_FAQ_OF_USE_WEB) {
            // Only the FAQ page turns on JavaScript and exposes MyJsInterface to the page under
            // the name "ok".
            binding.legalWebView.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccessFromFileURLs = true
                allowUniversalAccessFromFileURLs = true
            }
            binding.legalWebView.addJavascriptInterface(MyJsInterface(this@LegalWebActivity), "ok")
            // Sets the chevron again, replacing the close icon chosen above when IS_FROM_EDIT is
            // true.
            binding.backButton.setImageDrawable(ContextCompat.getDrawable(this@LegalWebActivity, R.drawable.ic_chevron_back_40))
            binding.toolbarTitle.text = resources.getString(R.string.faq_heading)
            val doc = ResourceReader().loadFile("${selectedLanguage}/${resources.getString(R.string.help_faq_doc_name)}")

            // The asset folder as base URL lets relative references in the FAQ HTML resolve to
            // bundled assets; the other pages load with no base.
            binding.legalWebView.loadDataWithBaseURL("file:///android_asset/", doc.toString(), "text/html", "utf-8", null)
            Log.e(TAG, "FAQ: $doc")
        }

        // Both the toolbar button and system back end here and close the screen. Closing a page
        // counts as having read it: the privacy and terms screens wait for RESULT_OK.
        onBackPressedDispatcher.addCallback {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        // After onStop, onStart's registerDisposable adds to the disposed composite, so the new
        // subscription is disposed at once; this check swaps in a fresh composite and subscribes
        // again. On first launch the composite is live and nothing happens here.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }
    private fun registerDisposable() {
        // SHOW_PROGRESS shows progress, HIDE_PROGRESS and NOT_FOUND hide it, DISCONNECTED and
        // CONNECTED both call displayDeviceOfflineBanner, and other values are ignored.
        val disposable = (DeviceConnectionBus.subject).subscribeWith(
            object : DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
                override fun onNext(commandResult1: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + commandResult1)
                    if (commandResult1 == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()
                    } else if (commandResult1 == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()
                    } else if (commandResult1 == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (commandResult1 == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (commandResult1 == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        hideProgress()
                    }
                }

                // An error ends this subscription with no change to the screen.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
        // Later calls reuse the existing composite, live or disposed.
        if (!this::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }

        loMainDisposables.add(disposable)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }
    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (this::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // Leaves the composite disposed, which is the state onResume checks for.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}
