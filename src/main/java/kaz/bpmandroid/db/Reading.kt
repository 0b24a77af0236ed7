/*
 * Holds one reading row as an immutable value whose only non-null field is id; systolic,
 * diastolic, pulse, weight and map are nullable strings, while mood and the flag-like columns are
 * nullable Longs.
 */
package kaz.bpmandroid.db

import kotlin.text.trimMargin

data class Reading (
    val id: Long,
    val parentId: Long?,
    val userId: Long?,
    val activity: String?,
    val date: String?,
    val diastolic: String?,
    val map: String?,
    val mood: Long?,
    val notes: String?,
    val pulse: String?,
    val dateMonthYearOnly: String?,
    val dateNoTime: String?,
    val hidden: Long?,
    val irregularPulse: Long?,
    val deviceUuid: String?,
    val recordUuid: String?,
    val timeNoDate: String?,
    val uploadToAnalytics: Long?,
    val manualReading: Long?,
    val systolic: String?,
    val weight: String?,
    val readingTakenSession: Long?
) {
    /**
     * Prints every field on its own line, because trimMargin strips each line up to its leading
     * bar; a null field prints as the word null.
     */
    override fun toString(): String = """
  |Reading [
  |  id: $id
  |  parentId: $parentId
  |  userId: $userId
  |  activity: $activity
  |  date: $date
  |  diastolic: $diastolic
  |  map: $map
  |  mood: $mood
  |  notes: $notes
  |  pulse: $pulse
  |  dateMonthYearOnly: $dateMonthYearOnly
  |  dateNoTime: $dateNoTime
  |  hidden: $hidden
  |  irregularPulse: $irregularPulse
  |  deviceUuid: $deviceUuid
  |  recordUuid: $recordUuid
  |  timeNoDate: $timeNoDate
  |  uploadToAnalytics: $uploadToAnalytics
  |  manualReading: $manualReading
  |  systolic: $systolic
  |  weight: $weight
  |  readingTakenSession: $readingTakenSession
  |]
  """.trimMargin()
  }
