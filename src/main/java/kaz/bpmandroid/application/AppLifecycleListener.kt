/*
 * Observes process start and stop, setting the shared Constants.ISAPPISINBACKGROUND flag at once
 * and then forwarding the state to AppLifecycleManager on the main dispatcher, so flow collectors
 * see the change later than the flag.
 */
package kaz.bpmandroid.application

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kaz.bpmandroid.util.preference.constants.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLifecycleListener : DefaultLifecycleObserver {


    val TAG = "AppLifecycleListener"


    override fun onStart(owner: LifecycleOwner) {
        Log.e(TAG, "AppStart")
         Constants.ISAPPISINBACKGROUND = false
        // emit suspends, so it runs in a fresh coroutine whose scope is kept nowhere and never
        // cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            // Emit the current state (Foreground) so that other components can respond
            AppLifecycleManager.onAppForeground()
        }


    }

    override fun onStop(owner: LifecycleOwner) {

        Log.e(TAG, "AppStop")

        Constants.ISAPPISINBACKGROUND = true
        CoroutineScope(Dispatchers.Main).launch {
            AppLifecycleManager.onAppBackground()
        }


    }


}
