/*
 * Pairs an integer medication id with a taken value, compared by value.
 */
package kaz.bpmandroid.DataModel

data class MedicationData(
    var medicationId : Int,
    var taken : Int
)
