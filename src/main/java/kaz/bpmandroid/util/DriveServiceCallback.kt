package kaz.bpmandroid.util

/**
 * Callback interface for Drive operations
 */
interface DriveServiceCallback {
    /**
     * Called when a Drive operation completes successfully
     */
    fun onSuccess()

    /**
     * Called when a Drive operation fails
     * @param error The exception that caused the failure
     */
    fun onFailure(error: Exception)
}
