/*
 * Non-null note text and date, plus integer note, reading and master ids.
 */
package kaz.bpmandroid.DataModel

data class Notes(
    var notesId : Int,
    var note : String,
    var readingId : Int,
    var noteDate : String,
    var masterId : Int
)
