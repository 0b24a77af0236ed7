/*
 * Adapts RetryMechanism's locked-database test into a function value for retry's shouldRetry.
 */
package kaz.bpmandroid.util

val isDatabaseLockedException: (Exception) -> Boolean = { exception ->
            RetryMechanism.isDatabaseLockedException(exception)
        }
