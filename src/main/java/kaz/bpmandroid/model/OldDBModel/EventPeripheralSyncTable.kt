/*
 * Names the EventPeripheralSync table's columns, adding a serial number to the user, date and
 * duration fields.
 */
package kaz.bpmandroid.model.OldDBModel

class EventPeripheralSyncTable {
    companion object {
        /**
         * The stored name keeps the Table suffix, unlike the sibling table names.
         */
        val TABLE_NAME: String = "EventPeripheralSyncTable"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DURATION: String = "duration"
        val COLUMN_DATE: String = "date"
        val COLUMN_SERIAL_NUMBER: String = "serialNumber"
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
