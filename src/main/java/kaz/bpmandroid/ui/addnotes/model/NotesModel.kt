/*
 * Holds the mutable fields of one note being edited, with defaults of user 1, zero ids and the
 * time of creation.
 */
package kaz.bpmandroid.ui.addnotes.model

import org.joda.time.DateTime

data class NotesModel(var parentId: Int = 0,
                      var userId: Int = 1,
                      var readingId: Long = 0,
                      var content: String = "",
                      var noteId: Long = 0,
                      var masterId: Long = 0,
                      var userSelectedDateTime: Long = DateTime.now().millis) {

    /**
     * Valid only when content holds at least one character.
     */
    fun isValid(): Boolean {
        return content.isNotEmpty()
    }
}
