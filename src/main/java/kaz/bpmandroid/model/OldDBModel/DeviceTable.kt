/*
 * Names the Device table and its columns as string constants in a companion object, so callers
 * read them as DeviceTable.COLUMN_ID without creating an instance.
 */
package kaz.bpmandroid.model.OldDBModel

class DeviceTable {
    companion object {
        val TABLE_NAME: String = "Device"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE_LAST_CONNECTED: String = "dateLastConnected"
        val COLUMN_DEVICE_TYPE:String = "deviceType"
        val COLUMN_DEVICE_UUID: String = "deviceUuid"
        val COLUMN_DEVICE_FIRMWARE_VERSION: String = "firmwareVersion"
        val COLUMN_DEVICE_PAIRING_HASH: String = "pairingHash"
        val COLUMN_RECORD_UUID: String = "recordUuid"
        val COLUMN_DEVICE_SERIAL_NUMBER: String = "serialNumber"
        /**
         * Same column name string as in the event and medication tables of this package.
         */
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
