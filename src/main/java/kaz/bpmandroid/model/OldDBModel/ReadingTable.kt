/*
 * Holds the table name and column names of the Reading table as string constants in a companion
 * object, so query and cursor code can refer to columns by name instead of repeating literals.
 */
package kaz.bpmandroid.model.OldDBModel

class ReadingTable {
    companion object {
        val TABLE_NAME = "Reading"
        val COLUMN_ID = "id"
        val COLUMN_USER_ID = "userId"
        val COLUMN_ACTIVITY = "activity"
        val COLUMN_DATE = "date"
        val COLUMN_DIASTOLIC = "diastolic"
        val COLUMN_MAP = "map"
        val COLUMN_MOOD = "mood"
        val COLUMN_NOTES = "notes"
        val COLUMN_PULSE = "pulse"
        val COLUMN_SYSTOLIC = "systolic"
        val COLUMN_WEIGHT = "weight"
        /**
         * The reading date is also kept in separate month-year, date-without-time and
         * time-without-date columns; this class only names them and does not fill them.
         */
        val COLUMN_DATE_MONTH_YEAR_ONLY = "dateMonthYearOnly"
        val COLUMN_DATE_NO_TIME = "dateNoTime"
        val COLUMN_HIDDEN = "hidden"
        val COLUMN_IRREGULAR_PULSE = "irregularPulse"
        val COLUMN_DEVICE_UUID = "deviceUuid"
        val COLUMN_RECORD_UUID = "recordUuid"
        val COLUMN_TIME_NO_DATE = "timeNoDate"
        val COLUMN_UPLOAD_TO_ANALYTICS = "uploadToAnalytics"
        val COLUMN_MANUAL_READING = "manualReading"
    }
}
