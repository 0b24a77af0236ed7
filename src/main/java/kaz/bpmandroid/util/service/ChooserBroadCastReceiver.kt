/*
 * Handles a single broadcast, then publishes the text form of each extra to the shared chooser
 * subject.
 */
package kaz.bpmandroid.util.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ChooserBroadCastReceiver : BroadcastReceiver() {
    /**
     * Receives the chooser callback and forwards each non-empty extra to [ChooserConnectionBus]
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The receiver unregisters itself first, so this instance stops getting later broadcasts.
        context!!.unregisterReceiver(this)
        for (key in intent!!.extras!!.keySet()) {
            // A null extra becomes "null", which is not empty and so is published.
            if ("${intent!!.extras!!.get(key)}".length > 0)
                ChooserConnectionBus.Companion.getSubject().onNext("${intent!!.extras!!.get(key)}")
        }
    }
}
