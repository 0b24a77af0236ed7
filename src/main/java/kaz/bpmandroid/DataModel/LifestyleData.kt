/*
 * Mutable record of one lifestyle entry: an integer id, integer diet, exercise, mood and sleep
 * values, and a date-time string.
 */
package kaz.bpmandroid.DataModel

data class LifestyleData(var lifestyleId: Int
                         , var diet: Int
                         , var exercise: Int
                         , var mood: Int
                         , var sleep: Int
                         , var dateTime: String)
