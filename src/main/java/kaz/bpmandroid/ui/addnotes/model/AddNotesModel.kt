/*
 * Wraps a single NotesModel instance created with all default values.
 */
package kaz.bpmandroid.ui.addnotes.model

import javax.inject.Inject

class AddNotesModel @Inject constructor() {
    val notesData : NotesModel = NotesModel()
}
