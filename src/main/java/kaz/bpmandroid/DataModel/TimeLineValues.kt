package kaz.bpmandroid.DataModel

/**
 * Every payload field and creationTime may be null, so readers must null-check them.
 */
data class TimeLineValues(
    var time: String,
    var timelineType: String,
    var masterId: Int,

    var measurementData: MeasurementData?,
    var notes: Notes?,
    var lifestyleData: LifestyleData?,
    var medication: MedicationData?,
    var fbIsExpand: Boolean,
    var creationTime: Long?
)
