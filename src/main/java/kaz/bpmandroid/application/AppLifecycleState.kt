/*
 * Two singleton states that the lifecycle flow emits, one per transition.
 */
package kaz.bpmandroid.application

sealed class AppLifecycleState {
    object Foreground : AppLifecycleState()
    object Background : AppLifecycleState()
}
