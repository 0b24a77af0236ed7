/*
 * Retry predicate for device inserts, delegating to RetryMechanism's locked-database test.
 */
package kaz.bpmandroid.util

internal object DatabaseLockedCheckForDevice : (Exception) -> Boolean {
    override fun invoke(e: Exception): Boolean = RetryMechanism.isDatabaseLockedException(e)
}
