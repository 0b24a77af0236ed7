/*
 * An empty ViewModel that adds nothing to its base class.
 */
package kaz.bpmandroid.ui.calendar.viewmodel

import androidx.lifecycle.ViewModel

class CalendarViewModel :
    ViewModel() {
}
