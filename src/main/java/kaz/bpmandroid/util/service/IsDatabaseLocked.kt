/*
 * Used as the shouldRetry predicate for RetryMechanism.retry when a database is locked.
 */
package kaz.bpmandroid.util.service

import kaz.bpmandroid.util.RetryMechanism

internal fun isDatabaseLocked(e: Exception): Boolean {
    return RetryMechanism.isDatabaseLockedException(e)
}
