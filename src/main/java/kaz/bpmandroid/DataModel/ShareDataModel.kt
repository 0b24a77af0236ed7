/*
 * Describes one shared timeline entry whose measurement, notes, lifestyle and medication parts are
 * each nullable.
 */
package kaz.bpmandroid.DataModel

data class ShareDataModel(
    var time: String,
    var timelineType: String,
    var masterId: Int,
    var measurementData: SharedMeasurementData?,
    var notes: Notes?,
    var lifestyleData: LifestyleData?,
    var medication: MedicationData?,
    var fbIsExpand: Boolean,
	var creationTime: Long?
)
