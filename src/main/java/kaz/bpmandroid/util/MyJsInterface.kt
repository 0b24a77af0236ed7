/*
 * Exposes two methods to JavaScript running in a WebView that has this object attached; each call
 * starts an activity from the stored context and adds extras from Constants.
 */
package kaz.bpmandroid.util

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

import kaz.bpmandroid.ui.more.BPMColorChartActivity
import kaz.bpmandroid.ui.view.LegalWebActivity
import kaz.bpmandroid.util.preference.constants.Constants

class MyJsInterface(private val mContext: Context) {
    @JavascriptInterface
    fun OnPrivacyClick() {
        val intent = Intent(mContext, LegalWebActivity::class.java)
        // Two extras go with the intent: an edit flag set to true and the privacy-policy page
        // marker.
        intent.putExtra(Constants.IS_FROM_EDIT, true)
        intent.putExtra(Constants.INTENT_ACTIVITY_FROM, Constants.PRIVACY_POLICY_WEB)
        mContext.startActivity(intent)
    }

    @JavascriptInterface
    fun OnColorCharClick() {

        mContext.startActivity(Intent(mContext, BPMColorChartActivity::class.java).apply {
            putExtra(Constants.IS_FROM_MORE, true)
        })
    }

}
