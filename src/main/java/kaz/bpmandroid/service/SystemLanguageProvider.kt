/*
 * Declares locale access; previousUserLocale and lastDownload default to fixed values and ignore
 * writes unless overridden.
 */
package kaz.bpmandroid.service

interface SystemLanguageProvider {
    fun getUserLocale(regionSelectionService: RegionSelectionService): String

    val systemLanguageCode: String

    var previousUserLocale: String
        get() = "en_US"
        set(local) {}

    var lastDownload: Long
        get() = 0
        set(time) {}
}
