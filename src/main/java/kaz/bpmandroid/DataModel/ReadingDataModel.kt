/*
 * Holds one reading's values as mutable nullable properties, and as a data class gets equality,
 * hashing and copy over all of them.
 */
package kaz.bpmandroid.DataModel

/**
 * Every property except session must be passed to the constructor, even as null, and session is 0
 * when left out.
 */
data class ReadingDataModel(
    var parentId:Long?,
    var userId:Long?,
    var activity:String?,
    var date:String?,
    var diastolic:String?,
    var map:String?,
    var mood:Long?,
    var notes:String?,
    var pulse:String?,
    var dateMonthYearOnly:String?,
    var dateNoTime:String?,
    var hidden:Long?,
    var irregularPulse:Long?,
    var deviceUuid:String?,
    var recordUuid:String?,
    var timeNoDate:String?,
    var uploadToAnalytics:Long?,
    var manualReading:Long?,
    var systolic:String?,
    var weight:String?,
    var session:Int = 0
)
