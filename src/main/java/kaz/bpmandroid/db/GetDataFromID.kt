/*
 * Holds one reading joined with its medication and lifestyle columns; every field except parentId
 * is nullable, so an unmatched join leaves those columns null. toString replaces the data class
 * default with a labelled, multi-line block for logging.
 */
package kaz.bpmandroid.db

/**
 * A reading joined with its medication and lifestyle entries.
 */
data class GetDataFromID (
    val readingID: Long?,
    val date: String?,
    val diastolic: String?,
    val systolic: String?,
    val pulse: String?,
    val parentId: Long,

    val lastUpdateTimestamp: Long?,
    val creationTimestamp: Long?,
    val userCreatedTimestamp: Long?,

    val type: String?,
    val medicationID: Long?,
    val taken: Long?,
    val lifestyleID: Long?,
    val diet: Long?,
    val exercise: Long?,
    val mood: Long?,
    val sleep: Long?,
    val lifestyleDate: String?
) {
    /**
     * trimMargin drops the blank first and last lines and each line's leading spaces up to the
     * bar, so every field prints on its own two-space-indented line; a null prints as "null".
     */
    override fun toString(): String = """
  |GetDataFromID [
  |  readingID: $readingID
  |  date: $date
  |  diastolic: $diastolic
  |  systolic: $systolic
  |  pulse: $pulse
  |  parentId: $parentId
  |  lastUpdateTimestamp: $lastUpdateTimestamp
  |  creationTimestamp: $creationTimestamp
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  type: $type
  |  medicationID: $medicationID
  |  taken: $taken
  |  lifestyleID: $lifestyleID
  |  diet: $diet
  |  exercise: $exercise
  |  mood: $mood
  |  sleep: $sleep
  |  lifestyleDate: $lifestyleDate
  |]
  """.trimMargin()
}
