/*
 * Links a reminder id to one notification's trigger timestamp and optional local notification id.
 */
package kaz.bpmandroid.DataModel

data class ScheduledNotificationDataModel(
	var id : Long,
	var reminderId : Long,
	var localNotificationId : String?,
	var triggerTimestamp: Long
)
