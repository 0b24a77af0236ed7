/*
 * Retry predicate for app-open inserts, using RetryMechanism's locked-database test.
 */
package kaz.bpmandroid.util

internal object DatabaseLockedCheckForEventAppOpen : (Exception) -> Boolean {
    override fun invoke(e: Exception): Boolean = RetryMechanism.isDatabaseLockedException(e)
}
