/*
 * Holds one lifestyle row: a required id, nullable parent and user ids, a date string, diet,
 * exercise, mood and sleep values, and three timestamps, with toString printing one field per
 * line.
 */
package kaz.bpmandroid.db

data class Lifestyle(
  val id: Long,
  val parentId: Long?,
  val userId: Long?,
  val date: String?,
  val diet: Long?,
  val exercise: Long?,
  val mood: Long?,
  val sleep: Long?,
  val userCreatedTimestamp: Long?,
  val creationTimestamp: Long?,
  val lastUpdateTimestamp: Long?
) {
    override fun toString(): String = """
  |Lifestyle [
  |  id: $id
  |  parentId: $parentId
  |  userId: $userId
  |  date: $date
  |  diet: $diet
  |  exercise: $exercise
  |  mood: $mood
  |  sleep: $sleep
  |  userCreatedTimestamp: $userCreatedTimestamp
  |  creationTimestamp: $creationTimestamp
  |  lastUpdateTimestamp: $lastUpdateTimestamp
  |]
  """.trimMargin()
}
