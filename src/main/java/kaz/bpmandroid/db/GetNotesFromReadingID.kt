/*
 * Carries one note row: a required notesId with nullable note text, noteDate and masterId.
 */
package kaz.bpmandroid.db

data class GetNotesFromReadingID(
  val notesId: Long,
  val note: String?,
  val noteDate: Long?,
  val masterId: Long?
) {
  override fun toString(): String = """
  |GetNotesFromReadingID [
  |  notesId: $notesId
  |  note: $note
  |  noteDate: $noteDate
  |  masterId: $masterId
  |]
  """.trimMargin()
}
