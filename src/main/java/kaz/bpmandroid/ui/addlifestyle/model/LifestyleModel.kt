/*
 * Mutable lifestyle record of ids, four integer scores and a date string, all defaulted.
 */
package kaz.bpmandroid.ui.addlifestyle.model

import org.joda.time.DateTime

data class LifestyleModel(
    var lifestyleId: Long = 0,
    var masterDataId: Long = 0,
    var userId: Int = 1,
    var diet: Int = 0,
    var execrcise: Int = 0,
    var mood: Int = 0,
    var sleep: Int = 0,
    var date :String = "",
    var userCreatedTimeStamp: Long = DateTime.now().millis
)
