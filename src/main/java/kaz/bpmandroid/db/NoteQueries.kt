/*
 * Declares note-table operations on top of Transacter, so callers can group them in its
 * transactions; each read returns a SQLDelight Query, either as a generated row type or through a
 * mapper the caller supplies.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface NoteQueries : Transacter {
  fun deleteAllData()

  /**
   * Delete note of a reading
   */
  fun deleteNoteFromReading(
    id: Long,
    parentId: Long?,
    readingId: Long?,
    userId: Long?
  )

  /**
   * Get all notes from readingID
   */
  fun getNotesFromReadingID(readingId: Long?, userId: Long?): Query<GetNotesFromReadingID>

  /**
   * Get all notes from readingID
   */
  fun <T : Any> getNotesFromReadingID(
    readingId: Long?,
    userId: Long?,
    mapper: (
      id: Long,
      content: String?,
      userCreatedTimestamp: Long?,
      lastUpdateTimestamp: Long?
    ) -> T
  ): Query<T>

  fun getRecentAddedNote(): Query<GetRecentAddedNote>

  /**
   * The id reaches the mapper as Long?, so the mapper must accept null.
   */
  fun <T : Any> getRecentAddedNote(mapper: (id: Long?) -> T): Query<T>

  /**
   * Insert a note
   */
  fun insertNote(
    parentId: Long?,
    userId: Long?,
    readingId: Long?,
    content: String?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  )

  /**
   * Takes a whole Note, so the id and every column come from one object.
   */
  fun updateNote(note: Note)
}
