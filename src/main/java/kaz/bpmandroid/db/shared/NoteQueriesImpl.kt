/*
 * Runs the Note table's SQL through a SqlDriver and keeps two lists of live queries so that writes
 * can refresh readers. Reads return Query objects whose cursor rows go through a caller-supplied
 * mapper or into the generated row types. Each write executes its statement, then calls
 * notifyQueries with both lists, so listeners of both read queries re-run.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.GetNotesFromReadingID
import kaz.bpmandroid.db.GetRecentAddedNote
import kaz.bpmandroid.db.Note
import kaz.bpmandroid.db.NoteQueries

internal class NoteQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), NoteQueries {
  /**
   * Holds the GetNotesFromReadingIDQuery instances that currently have listeners; the list is
   * copy-on-write so notification can iterate it while queries join or leave.
   */
  internal val getNotesFromReadingID: MutableList<Query<*>> = copyOnWriteList()

  internal val getRecentAddedNote: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Indices follow the SELECT order id, content, userCreatedTimestamp, parentId, and only id is
   * forced non-null.
   */
  override fun <T : Any> getNotesFromReadingID(
    readingId: Long?,
    userId: Long?,
    mapper: (
      id: Long,
      note: String?,
      noteDate: Long?,
      masterId: Long?
    ) -> T
  ): Query<T> = GetNotesFromReadingIDQuery(readingId, userId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3)
    )
  }

  override fun getNotesFromReadingID(readingId: Long?, userId: Long?): Query<GetNotesFromReadingID>
      = getNotesFromReadingID(readingId, userId) { id, note, noteDate, masterId ->
    GetNotesFromReadingID(
      id,
      note,
      noteDate,
      masterId
    )
  }

  /**
   * MAX(id) returns one row whose value is null when Note is empty, so the mapper takes Long?.
   */
  override fun <T : Any> getRecentAddedNote(mapper: (id: Long?) -> T): Query<T> = Query(1974168553, getRecentAddedNote, driver, "note.sq", "getRecentAddedNote", "SELECT MAX(id) FROM Note") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  override fun getRecentAddedNote(): Query<GetRecentAddedNote> = getRecentAddedNote { id ->
    GetRecentAddedNote(
      id
    )
  }

  override fun insertNote(
    parentId: Long?,
    userId: Long?,
    readingId: Long?,
    content: String?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) {
    // The 7 placeholders are bound 1-based, in the order of the column list.
    driver.execute(1788923763, """INSERT INTO Note(parentId,userId,readingId,content,userCreatedTimestamp,creationTimestamp,lastUpdateTimestamp) VALUES (?,?,?,?,?,?,?)""", 7) {
      bindLong(1, parentId)
      bindLong(2, userId)
      bindLong(3, readingId)
      bindString(4, content)
      bindLong(5, userCreatedTimestamp)
      bindLong(6, creationTimestamp)
      bindLong(7, lastUpdateTimestamp)
    }
    notifyQueries(1788923763, {
      database.noteQueries.getNotesFromReadingID + database.noteQueries.getRecentAddedNote
    })
  }

  override fun updateNote(note: Note) {
    // With no column list, the eight values must match the table's declared column order, and a
    // row whose key already exists is replaced.
    driver.execute(526826883, "INSERT OR REPLACE INTO Note VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8) {
      bindLong(1, note.id)
      bindLong(2, note.parentId)
      bindLong(3, note.readingId)
      bindLong(4, note.userId)
      bindString(5, note.content)
      bindLong(6, note.userCreatedTimestamp)
      bindLong(7, note.creationTimestamp)
      bindLong(8, note.lastUpdateTimestamp)
    }
    notifyQueries(526826883, {
      database.noteQueries.getNotesFromReadingID + database.noteQueries.getRecentAddedNote
    })
  }

  override fun deleteNoteFromReading(
    id: Long,
    parentId: Long?,
    readingId: Long?,
    userId: Long?
  ) {
    // The identifier is null, so no statement is cached, because the SQL text varies with which
    // arguments are null; "= NULL" never matches in SQL. With parentId null, readingId 3 and
    // userId 9 the clause reads "parentId IS ? AND readingId = ? AND userId = ?".
    driver.execute(null, """DELETE FROM Note WHERE  id = ? AND parentId ${ if (parentId == null) "IS" else "=" } ? AND readingId ${ if (readingId == null) "IS" else "=" } ? AND userId ${ if (userId != null) "=" else "IS" } ?""", 4) {
      bindLong(1, id)
      bindLong(2, parentId)
      bindLong(3, readingId)
      bindLong(4, userId)
    }
    notifyQueries(-658589475, {
      database.noteQueries.getNotesFromReadingID + database.noteQueries.getRecentAddedNote
    })
  }

  override fun deleteAllData() {
    driver.execute(-861425000, """DELETE FROM Note""", 0)
    notifyQueries(-861425000, {
      database.noteQueries.getNotesFromReadingID + database.noteQueries.getRecentAddedNote
    })
  }

  /**
   * Rebuilds its SQL on every execute, so it always reflects its own readingId and userId.
   */
  private inner class GetNotesFromReadingIDQuery<out T : Any>(
    public val readingId: Long?,
    public val userId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getNotesFromReadingID, mapper) {
    /**
     * The same IS/= switch applies, so readingId null with userId 4 runs "readingId IS ? AND
     * userId = ?".
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT id AS notesId, content AS note, userCreatedTimestamp AS noteDate, parentId AS masterId FROM Note WHERE readingId ${ if (readingId == null) "IS" else "=" } ? AND userId ${ if (userId != null) "=" else "IS" } ?""", 2) {
      bindLong(1, readingId)
      bindLong(2, userId)
    }

    override fun toString(): String = "note.sq:getNotesFromReadingID"
  }
}
