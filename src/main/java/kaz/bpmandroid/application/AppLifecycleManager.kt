/*
 * Broadcasts foreground and background transitions to any number of collectors through a shared
 * flow.
 */
package kaz.bpmandroid.application

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object AppLifecycleManager {
    /**
     * A collector that subscribes later first gets that replayed value, before any new emission.
     */
    private val _appLifecycleState = MutableSharedFlow<AppLifecycleState>(replay = 1) // Holds the latest state
    val appLifecycleState: SharedFlow<AppLifecycleState> = _appLifecycleState

    suspend fun onAppForeground() {

           _appLifecycleState.emit(AppLifecycleState.Foreground)

    }

    suspend fun onAppBackground() {

            _appLifecycleState.emit(AppLifecycleState.Background)

    }



}
