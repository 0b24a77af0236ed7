/*
 * Names the Medication table and its columns, holding a taken value per user and date and an
 * upload flag.
 */
package kaz.bpmandroid.model.OldDBModel

class MedicationTable {
    companion object {
        val TABLE_NAME: String = "Medication"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE: String = "date"
        val COLUMN_TAKEN: String = "taken"
        val COLUMN_UPLOADED_TO_ANALYTICS: String = "uploadedToAnalytics"
    }
}
