/*
 * Suspends the calling coroutine for BLEUtils.retryDelayTimeout milliseconds, then starts a new
 * scan-and-connect pass through doScanAndConnect.
 */
package kaz.bpmandroid.util.service

import android.util.Log
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.delay

internal suspend fun BleOperationService.restartScanAfterDelay() {
    Log.e(TAG, "BPM :: Now Waiting for Delay Time :: ${BLEUtils.retryDelayTimeout}")
    delay(BLEUtils.retryDelayTimeout)
    Log.e(TAG, "BPM :: Re-start Scan :: After RetryDelayTimeout")
    doScanAndConnect()
}
