/*
 * Builds a Photos entity from each cursor row, keeping its original id, date text and image blob,
 * and passes it to the events tracking repository.
 */
package kaz.bpmandroid.util

import android.database.Cursor
import kaz.bpmandroid.db.Photos
import kaz.bpmandroid.model.OldDBModel.PhotosTable
import kaz.bpmandroid.repo.EventsTrackingRepo

internal suspend fun insertPhotos(
    loPhotosResult: Cursor,
    loEventScreenRepo: EventsTrackingRepo
) {
    loPhotosResult.moveToFirst()
    while (!loPhotosResult.isAfterLast) {
        val photos =
            Photos(
                loPhotosResult.getLong(loPhotosResult.getColumnIndex(PhotosTable.COLUMN_ID)),
                loPhotosResult.getInt(loPhotosResult.getColumnIndex(PhotosTable.COLUMN_USER_ID))
                    .toLong(),
                loPhotosResult.getString(loPhotosResult.getColumnIndex(PhotosTable.COLUMN_DATE)),
                loPhotosResult.getBlob(loPhotosResult.getColumnIndex(PhotosTable.COLUMN_PHOTO))
            )
        loEventScreenRepo.insertPhotos(photos)
        loPhotosResult.moveToNext()
    }
}
