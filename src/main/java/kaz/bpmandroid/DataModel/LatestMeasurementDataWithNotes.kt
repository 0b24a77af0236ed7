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
) {
    /**
     * How the timeline repository builds an entry: id is the measurement id, userCreatedTimestamp
     * the creation time and colorCode the hex colour; collapsed.
     */
    constructor(
        date: String,
        id: Int?,
        masterId: Int,
        sys: Int?,
        dia: Int?,
        pulse: Int?,
        notes: ArrayList<Notes>,
        time: String,
        userCreatedTimestamp: Long?,
        colorCode: String
    ) : this(date, id, masterId, sys, dia, pulse, notes, time, false, userCreatedTimestamp, colorCode)
}
