/*
 * Nullable ids, date and taken sit beside three required Long timestamps.
 */
package kaz.bpmandroid.DataModel

data class MedicationDataModel(
    var parentId: Long?,
    var userId: Long?,
    val date: String?,
    val taken: Long?,
    var userCreatedTimestamp: Long,
    var creationTimestamp: Long,
    var lastUpdateTimestamp: Long
)
