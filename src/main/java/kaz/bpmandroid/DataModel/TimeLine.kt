/*
 * Pairs one date string with the list of timeline values shown for that date.
 */
package kaz.bpmandroid.DataModel

data class TimeLine(
    var date: String,
    var timeLineValues: ArrayList<TimeLineValues>
)
