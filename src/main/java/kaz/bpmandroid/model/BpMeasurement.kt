package kaz.bpmandroid.model

/**
 * One stored reading of the monitor, as the Blood Pressure Measurement characteristic sends it.
 * Pressures are in mmHg, the pulse in beats per minute, the date in epoch milliseconds.
 */
data class BpMeasurement(
    val date: Long,
    val systolic: Int,
    val diastolic: Int,
    val pulse: Int,
    val irregularPulse: Boolean,
)
