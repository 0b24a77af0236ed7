package kaz.bpmandroid.db

/**
 * Every field but id may be null; toString prints missing ones as "null".
 */
data class Language(
  val id: Long,
  val countryId: Long?,
  val name: String?,
  val langCode: String?,
  val hotlangCode: String?,
  val visibiltiy: Long?
) {
    override fun toString(): String = """
  |Language [
  |  id: $id
  |  countryId: $countryId
  |  name: $name
  |  langCode: $langCode
  |  hotlangCode: $hotlangCode
  |  visibiltiy: $visibiltiy
  |]
  """.trimMargin()
}
