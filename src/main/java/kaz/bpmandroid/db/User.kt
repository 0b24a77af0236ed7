/*
 * Holds one stored user as a data class whose fields are all nullable, so any column may be
 * absent, and renders it as a labelled multi-line text block.
 */
package kaz.bpmandroid.db

/**
 * Parameter order matches the mapper column order in UserQueries, so this constructor fits that
 * mapper. The generated equals compares profilePic by array identity, not content.
 */
data class User(
  val birthday: String?,
  val id: Long?,
  val firstName: String?,
  val frequencyPerDay: Long?,
  val frequencyPerWeek: Long?,
  val gender: String?,
  val highDiastolicThreshold: Long?,
  val highPulseThreshold: Long?,
  val highSystolicThreshold: Long?,
  val lastName: String?,
  val profilePic: ByteArray?,
  val targetDia: Long?,
  val targetSys: Long?,
  val emailMarketing: Long?,
  val targetWeight: Double?,
  val weight: Double?,
  val email: String?,
  val password: String?,
  val languageId: Long?,
  val countryId: Long?,
  val regionId: Long?
) {
  override fun toString(): String {
    // trimMargin strips each line up to its leading '|', leaving one 'name: value' line per field;
    // profilePic prints the array's default object text, not its bytes.
    return """
  |User [
  |  birthday: $birthday
  |  id: $id
  |  firstName: $firstName
  |  frequencyPerDay: $frequencyPerDay
  |  frequencyPerWeek: $frequencyPerWeek
  |  gender: $gender
  |  highDiastolicThreshold: $highDiastolicThreshold
  |  highPulseThreshold: $highPulseThreshold
  |  highSystolicThreshold: $highSystolicThreshold
  |  lastName: $lastName
  |  profilePic: $profilePic
  |  targetDia: $targetDia
  |  targetSys: $targetSys
  |  emailMarketing: $emailMarketing
  |  targetWeight: $targetWeight
  |  weight: $weight
  |  email: $email
  |  password: $password
  |  languageId: $languageId
  |  countryId: $countryId
  |  regionId: $regionId
  |]
  """.trimMargin()
  }
}
