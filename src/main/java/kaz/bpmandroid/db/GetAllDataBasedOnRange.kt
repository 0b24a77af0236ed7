/*
 * Carries one record of reading and medication fields, every one nullable except parentId; the
 * data class derives equality, hashing and copy from these constructor properties, while toString
 * is replaced below.
 */
package kaz.bpmandroid.db

data class GetAllDataBasedOnRange (
    val readingID: Long?,
    val date : String?,
    val diastolic: String?,
    val systolic: String?,
    val pulse: String?,
    val irregularPulse: Long?,
    val parentId: Long,
    val lastUpdateTimestamp: Long?,
    val creationTimestamp: Long?,
    val userCreatedTimestamp: Long?,
    val type: String?,
    val medicationID: Long?,
    val taken: Long?
)
{
    /**
     * trimMargin strips each line up to its bar and drops the blank first and last lines, so
     * output begins with the class name.
     */
    override fun toString(): String {
        return """
      |GetAllDataBasedOnRange [
      |  readingID: $readingID
      |  date: $date
      |  diastolic: $diastolic
      |  systolic: $systolic
      |  pulse: $pulse
      |  irregularPulse: $irregularPulse
      |  parentId: $parentId
      |  lastUpdateTimestamp: $lastUpdateTimestamp
      |  creationTimestamp: $creationTimestamp
      |  userCreatedTimestamp: $userCreatedTimestamp
      |  type: $type
      |  medicationID: $medicationID
      |  taken: $taken
      |]
      """.trimMargin()
    }
}
