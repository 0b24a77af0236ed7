/*
 * Mutable record of one measurement: an id, integer sys, dia and pulse values, a list of Notes and
 * a hex colour string.
 */
package kaz.bpmandroid.DataModel

import java.util.ArrayList

data class MeasurementData(
        var measurementId: Int
        , var sys: Int
        , var dia: Int
        , var pulse: Int
        , var notes: ArrayList<Notes>
        , var hexColor: String
)
