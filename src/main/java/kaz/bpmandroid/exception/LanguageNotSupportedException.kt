/*
 * Unchecked exception that Language.fromCode throws when no entry matches a code.
 */
package kaz.bpmandroid.exception

class LanguageNotSupportedException(languageCode: String) : RuntimeException("No language supported for code: $languageCode")
