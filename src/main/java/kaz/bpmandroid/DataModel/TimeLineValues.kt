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
) {
    /**
     * How the timeline repository builds a value: one of measurement, medication or lifestyle
     * data, with its UTC time as creationTime; collapsed, no separate notes.
     */
    constructor(
        time: String,
        timelineType: String,
        masterId: Int,
        measurementData: MeasurementData? = null,
        medicationData: MedicationData? = null,
        lifeStyleData: LifestyleData? = null,
        utcTime: Long?
    ) : this(time, timelineType, masterId, measurementData, null, lifeStyleData, medicationData, false,
        utcTime)
}
