/*
 * A fixed set of four date format kinds, DATE through NONE.
 */
package kaz.bpmandroid.model

enum class DateFormatType {
    DATE, TIME, DAYS, NONE
}
