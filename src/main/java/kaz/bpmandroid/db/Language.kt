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

/**
 * Builds a Language row from the seed names CountryRepo uses: fiCountryCode is the country id,
 * text the display name, fsLangCode the language code and fsSpeechCode the hotlangCode. Its Int
 * ids keep it apart from the constructor.
 */
fun Language(
  idLanguage: Int,
  fiCountryCode: Int,
  text: String?,
  fsLangCode: String?,
  fsSpeechCode: String?,
  visibiltiy: Long?
): Language = Language(id = idLanguage.toLong(), countryId = fiCountryCode.toLong(), name = text,
    langCode = fsLangCode, hotlangCode = fsSpeechCode, visibiltiy = visibiltiy)
