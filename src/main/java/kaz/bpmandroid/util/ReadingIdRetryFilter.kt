/*
 * Retry predicate that accepts only exceptions that RetryMechanism classifies as a locked
 * database.
 */
package kaz.bpmandroid.util

 object ReadingIdRetryFilter : (Exception) -> Boolean {
    override fun invoke(e: Exception): Boolean {
        return RetryMechanism.isDatabaseLockedException(e)
    }
}
