/*
 * Names the Photos table and its columns, one photo value per user and date.
 */
package kaz.bpmandroid.model.OldDBModel

class PhotosTable {
    companion object {
        val TABLE_NAME: String = "Photos"
        val COLUMN_ID: String = "id"
        val COLUMN_USER_ID: String = "userId"
        val COLUMN_DATE: String = "date"
        val COLUMN_PHOTO: String = "photo"
    }
}
