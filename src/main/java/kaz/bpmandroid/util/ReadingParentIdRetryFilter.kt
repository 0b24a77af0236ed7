/*
 * Same locked-database check, usable wherever an (Exception) -> Boolean is expected.
 */
package kaz.bpmandroid.util

object ReadingParentIdRetryFilter : (Exception) -> Boolean {
    override fun invoke(e: Exception): Boolean {
        return RetryMechanism.isDatabaseLockedException(e)
    }
}
