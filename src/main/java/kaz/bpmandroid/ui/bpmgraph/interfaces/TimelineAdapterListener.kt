/*
 * Callbacks that hand a possibly null timeline entry to an implementer for editing or deleting
 * lifestyle, reading, medication or note data.
 */
package kaz.bpmandroid.ui.bpmgraph.interfaces

import kaz.bpmandroid.DataModel.TimeLineValues

interface TimelineAdapterListener {

    fun editLifeStyle(loTimeLineData : TimeLineValues?)

    fun deleteLifestyle(loTimeLineData : TimeLineValues?)

    fun deleteReadingOrMedication(loTimeLineData : TimeLineValues?)

    fun addEditNote(loTimeLineData : TimeLineValues?)

    fun deleteNote(loTimeLineData : TimeLineValues?)

    fun expandViews(pos:Int)

}
