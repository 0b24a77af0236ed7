/*
 * Holds one lifestyle entry with parent and user ids, a date, diet, exercise, mood and sleep
 * values, and three timestamps. Every field is nullable, so any reader must handle null for each
 * one.
 */
package kaz.bpmandroid.DataModel

data class LifestyleDataModel(var parentId: Long?,
                              var userId: Long?,
                              var date: String?,
                              var diet: Long?,
                              var exercise: Long?,
                              var mood: Long?,
                              var sleep: Long?,
                              var userCreatedTimestamp: Long?,
                              var creationTimestamp: Long?,
                              var lastUpdateTimestamp: Long?)
