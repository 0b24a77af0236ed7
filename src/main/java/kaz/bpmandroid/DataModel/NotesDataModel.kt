/*
 * Ids, reading id and content are nullable; the three Long timestamps are not.
 */
package kaz.bpmandroid.DataModel

data class NotesDataModel(
    var parentId: Long?,
    var userId: Long?,
    var readingId: Long?,
    var content: String?,
    var userCreatedTimestamp: Long,
    var creationTimestamp: Long,
    var lastUpdateTimestamp: Long
)
