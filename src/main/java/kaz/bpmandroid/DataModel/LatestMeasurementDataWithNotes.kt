package kaz.bpmandroid.DataModel

import java.util.ArrayList

/**
 * Equality includes fbIsExpand and the notes contents, so toggling expansion changes equals and
 * hashCode.
 */
data class LatestMeasurementDataWithNotes(
    var date: String,
    var measurementId: Int?,
    var masterId: Int,
    var sys: Int?,
    var dia: Int?,
    var pulse: Int?,
    var notes: ArrayList<Notes>,
    var time: String,
    var fbIsExpand: Boolean,
    var creationTime: Long?,
    var hexColor: String
)
