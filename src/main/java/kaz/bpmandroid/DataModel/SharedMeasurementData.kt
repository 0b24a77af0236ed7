/*
 * Holds one measurement's id, sys, dia and pulse integers plus an optional irregularPulse string.
 */
package kaz.bpmandroid.DataModel

data class SharedMeasurementData(
    var measurementId: Int,
    var sys: Int,
    var dia: Int,
    var pulse: Int,
    var irregularPulse: String?
)
