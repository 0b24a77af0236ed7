package kaz.bpmandroid.model

import kaz.bpmandroid.exception.LanguageNotSupportedException

enum class Language (val value: String, val variant: String = "") {
    USEnglish("", ""),
    GBEnglish("", ""),
    CAEnglish("", ""), // Canada
    FRFrench("", ""), // French,
    CAFrench("", ""), // Canadian French
    DEGerman("", ""), // German (Standard)
    ITItalian("", ""), // Italian
    ESSpanish("", ""), // Spanish
    CZRepublic("", ""), // Czech Republic
    DenDenish("", ""), // Danish
    FinSuomi("", "" ), // Suomi (Finnish)
    CrCroatian("", ""), // Hrvatski (Croatian)
    NeDutch("", ""), // Nederlands (Dutch),
    NoNorwain("", ""), // Norwegian
    RoRomania("", "" ), // Română (Romanian)
    SwSwedish("", "" ), // Svenska (Swedish)
    SlSlovenia("", ""), // Slovenia (Slovene)
    SlSlovak("", "" ), // Slovenské (Slovak),
    TuTurkish("", "" ), // Türkçe (Turkish),
    UAEArabic("", "" ),  //Arabic (United Arab Emirates)
    PLPolish("", "" ); // Polski (Polish)

    companion object {
        fun fromCode(code: String): Language {
            var parts = code.split(*charArrayOf())
            // Retry with the alternative delimiter when the first split finds none
            if (parts.size == 1) {
                parts = code.split(*charArrayOf())
            }
            return when {
                parts.size > 1 -> values().firstOrNull {
                    it.value == parts[0] && it.variant == parts[1]
                }
                else -> values().firstOrNull {
                    it.value == parts[0]
                }
            } ?: throw LanguageNotSupportedException(code)
        }
    }
}
