/*
 * Copies device rows from an old-schema cursor into the current database through DeviceRepo, one
 * row at a time. For each row it reads the old columns and picks a display name and a selected
 * device type from the model code. It stores that type in preferences, then asks the repo for the
 * highest tag id already used by that model to build a numbered name. Each insert is wrapped in
 * RetryMechanism.retry, with DatabaseLockedCheckForDevice deciding which failures are retried.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import android.util.Log

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.model.OldDBModel.DeviceTable
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.utils.BLEUtils

/**
 * Uses the receiver's loDB and TAG; the cursor is left open for the caller to close.
 */
internal suspend fun DatabaseOperationHandler.insertDeviceDataFromCursor(loDeviceResult: Cursor) {
    val loDeviceRepo =  DeviceRepo(loDB)

    // On an empty cursor isAfterLast is true at once, so the loop body never runs.
    loDeviceResult.moveToFirst()
    while (!loDeviceResult.isAfterLast) {
        Log.e(TAG, "insertDeviceData11")
        // Every column named below must exist in the cursor, since getColumnIndex returns -1 for
        // an unknown name.
        val lnDeviceId = loDeviceResult.getInt(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_ID))
        val lnUserId = loDeviceResult.getInt(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_USER_ID))
        val lzDateLastConnected = loDeviceResult.getString(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_DATE_LAST_CONNECTED))
        val lnDeviceType = loDeviceResult.getInt(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_DEVICE_TYPE))
        val lzUuid = loDeviceResult.getString(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_DEVICE_UUID))
        val lzFirmwareVersion = loDeviceResult.getString(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_DEVICE_FIRMWARE_VERSION))
        val lDevicePairingHash = loDeviceResult.getLong(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_DEVICE_PAIRING_HASH))
        val lzRecordId = loDeviceResult.getString(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_RECORD_UUID))
        val lzSerialNumber = loDeviceResult.getString(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_DEVICE_SERIAL_NUMBER))
        val lnUploadedToAnalytics = loDeviceResult.getInt(loDeviceResult.getColumnIndex(DeviceTable.COLUMN_UPLOADED_TO_ANALYTICS))

        // Stays empty for an unrecognised model code, and msSelectedDeviceType then keeps its
        // earlier value.
        var lzDeviceName: String = ""

        if (lnDeviceType == BLEUtils.deviceModel4500) {
            lzDeviceName = BLEUtils.iCheck74500
            BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.ICHECK_7
        } else if (lnDeviceType == BLEUtils.deviceModel7200) {
            lzDeviceName = BLEUtils.activeScan7200
            BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.ACTIVE_SCAN_9
        } else if (lnDeviceType == BLEUtils.deviceModel6350) {
            lzDeviceName = BLEUtils.exactFit6350
            BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.EXACTFIT_5
        }

        // Written once per row, so with several rows the last one processed decides the stored
        // selection.
        AppPreferenceHelper.setDeviceSelected(App.applicationContext(), BLEUtils.msSelectedDeviceType.value)
        val lzUserId = AppPreferenceHelper.getUserID(App.applicationContext())
        // Queries with the user id from preferences, not this row's lnUserId.
        val loModelCount = loDeviceRepo.getMaxTagIdDataForSameDeviceModelConnected(lnDeviceType.toLong(), lzUserId)
        Log.e(TAG, "Count" + loModelCount)
        // Next tag id for this model; a non-zero tag is appended to the device name
        var lnTagId = 0L
        if (loModelCount != null) {
            // A null Max gives -1 + 1 = 0 and the plain name; a Max of 2 gives tag 3 and a name
            // like "Name(3)".
            lnTagId = ((loModelCount.Max?.toInt() ?: -1) + 1).toLong()
            lzDeviceName = if (lnTagId != 0L)
                "$lzDeviceName($lnTagId)"
            else
                lzDeviceName
        }

        val loDevice = Device(
            lnDeviceId.toLong(),
            lnUserId.toLong(),
            lzDateLastConnected,
            lnDeviceType.toLong(),
            lzUuid,
            lzFirmwareVersion,
            lDevicePairingHash,
            lzRecordId,
            lnUploadedToAnalytics.toLong(),
            lzSerialNumber,
            lzDeviceName,
            lnTagId,
            0,
            AppPreferenceHelper.getUserID(App.applicationContext())
        )

        // The insert completes before the next row's max-tag lookup, so a later row of the same
        // model can see this row's tag.
        RetryMechanism.retry(shouldRetry = DatabaseLockedCheckForDevice) {
            loDeviceRepo.insertDeviceData(loDevice)
        }

        loDeviceResult.moveToNext()
    }
}
