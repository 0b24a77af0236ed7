package kaz.bpmandroid.util

import kotlinx.coroutines.delay

/**
 * An object that provides functions for retrying
 * The [retry] function will retry [operation] when it throws an exception
 *
 * @param retries the number of retry,defaults to 3
 * @param delayTimeMillis the time ms among every retry, defaults to 100
 * @param shouldRetry a function that returns true when the retry should be done,
 * it takes an [java.lang.Exception] for the thrown exception,
 * defaults that it always returns true
 * @param operation the operation that we want to retry.
 * It throws an exception if it fails, otherwise it returns a value
 */
object RetryMechanism {
    suspend fun <T> retry(
        retries: Int = 3,
        delayTimeMillis: Long = 100,
        shouldRetry: (Exception) -> Boolean = { true },
        operation: suspend () -> T
    ): T {
        var lastException: Exception? = null
        // retries counts total attempts: with 3, operation runs at most three times, with a delay
        // after each failure, even the last.
        repeat(retries) { attempt ->
            try {
                return operation()
            } catch (e: Exception) {
                lastException = e
                // A non-retryable error is rethrown at once, without delay.
                if (!shouldRetry(e)) throw e
                println("Attempt ${attempt + 1} failed: ${e.message}. Retrying in $delayTimeMillis ms...")
                delay(delayTimeMillis)
            }
        }
        // With retries zero or less, operation never runs and this generic Exception is thrown.
        throw lastException ?: Exception("Unknown error during retry")
    }


    fun isDatabaseLockedException(e: Exception): Boolean {
        // Must match the whole message, e.g. "error code 12: database is locked"; a null message
        // never matches.
        val regex =
            "(error code \\d+: )?database is locked(: , while compiling: .+)?".toRegex(RegexOption.IGNORE_CASE)
        return regex.matches(e.message.orEmpty())
    }
}
