/*
 * Always reports US English for both the user locale and the system language, ignoring the region
 * service.
 */
package kaz.bpmandroid.service

class EnglishOnlySystemLanguageProvider : SystemLanguageProvider {

    override fun getUserLocale(regionSelectionService: RegionSelectionService): String {
        return "en_US"
    }

    override val systemLanguageCode: String
        get() = "en_US"
}
