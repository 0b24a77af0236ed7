/*
 * Holds one reminder's owner, timestamps, type, repeat settings and medication details, with every
 * field nullable and mutable.
 */
package kaz.bpmandroid.DataModel

import kaz.bpmandroid.enums.ReminderEndRepeatType
import kaz.bpmandroid.enums.ReminderRepeatType
import kaz.bpmandroid.enums.ReminderType

/**
 * As a data class, its equals, hashCode and copy work on all twelve constructor properties.
 */
data class ReminderDataModel(
	var userId : Long?,
	var userCreatedTimestamp : Long?,
	var creationTimestamp: Long?,
	var lastUpdateTimestamp : Long?,
	var type : ReminderType?,
	var repeatType : ReminderRepeatType?,
	var repeatEndType : ReminderEndRepeatType?,
	var medicationKey : String?,
	var medicationName : String?,
	var medicationDose : String?,
	var medicationUnitKey : String?,
	var medicationUnitName : String?,
)
