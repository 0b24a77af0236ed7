/*
 * Callbacks a home timeline list uses to pass one reading, possibly null, on for deletion or for
 * adding, editing or deleting its note.
 */
package kaz.bpmandroid.ui.homeTimeline.interfaces

import kaz.bpmandroid.DataModel.LatestMeasurementDataWithNotes

interface HomeAdapterListener {
    fun deleteReading(loHomeReadingData: LatestMeasurementDataWithNotes?)
    fun addEditNote(loHomeReadingData: LatestMeasurementDataWithNotes?)
    fun deleteNote(loHomeReadingData: LatestMeasurementDataWithNotes?)
}
