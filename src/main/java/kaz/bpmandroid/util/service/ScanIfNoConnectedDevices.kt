/*
 * Loads the connected and added device counts for moUserId into caller-owned Ref holders, so the
 * caller can read them after return. A scan starts only when permission is granted, Bluetooth is
 * enabled, no device is connected and at least one device has been added. Otherwise, or if a scan
 * is already running, the service stops itself.
 */
package kaz.bpmandroid.util.service

import android.util.Log
import kaz.bpmandroid.application.App
import kaz.bpmandroid.util.RetryMechanism
import kaz.bpmandroid.util.preference.constants.Constants
import kotlin.jvm.internal.Ref

internal suspend fun BleOperationService.scanIfNoConnectedDevices(fiCount: Ref.LongRef, fiTotalDeviceCount: Ref.LongRef) {
    RetryMechanism.retry(
        shouldRetry = { e -> RetryMechanism.isDatabaseLockedException(e) },
    ) {
        loDeviceRepo.findConnectedDeviceCount(moUserId)
    }?.let {
        // A null count leaves the holder at whatever value the caller stored.
        fiCount.element = it
    }

    loDeviceRepo.getCountAddedDevice(moUserId)?.let {
        fiTotalDeviceCount.element = it
    }

    Log.e(TAG, "ConnectedDeviceCount ${fiCount.element}")
    Log.e(TAG, "TotalDeviceCount ${fiTotalDeviceCount.element}")
    // For example, a connected count of 0 with 2 added devices starts a scan, while a connected
    // count of 1 stops the service.
    if (Constants.checkBluetoothPermissionGranted(
            App.applicationContext()
        ) && Constants.isBluetoothEnabled(App.applicationContext()) && fiCount.element.toInt() == 0 && fiTotalDeviceCount.element.toInt() > 0
    ) {
        Log.e(TAG, "doScanAndConnect1")
        if (!isScanRunning()) {
            Log.e(TAG, "doScanAndConnect2")
            moBleManager.scanAndConnect()
        } else {
            Log.e(TAG, "Scan Not Started1")
            stopSelf()
        }
    } else {
        Log.e(TAG, "Scan Not Started")
        stopSelf()
    }
}
