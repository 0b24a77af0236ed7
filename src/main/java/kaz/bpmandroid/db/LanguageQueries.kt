/*
 * Declares the language table's reads, insert and bulk delete as SQLDelight queries. Every read
 * comes as a pair: one overload hands the raw columns (id, country_id, name, lang_code,
 * hotlang_code, visibiltiy) to a mapper that builds any non-null T, the other returns Language
 * rows. A returned Query does nothing until the caller executes it, and Transacter lets callers
 * group insertLang and deleteAll calls into one transaction.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LanguageQueries : Transacter {
    fun <T : Any> getAllLang(mapper: (id: Long, country_id: Long?, name: String?, lang_code: String?, hotlang_code: String?, visibiltiy: Long?) -> T): Query<T>

    fun getAllLang(): Query<Language>

    fun <T : Any> getAllVisibleLang(mapper: (id: Long, country_id: Long?, name: String?, lang_code: String?, hotlang_code: String?, visibiltiy: Long?) -> T): Query<T>

    fun getAllVisibleLang(): Query<Language>

    fun deleteAll()

    /**
     * Takes no id, so the caller never chooses one.
     */
    fun insertLang(countryId: Long?, name: String?, langCode: String?, hotlangCode: String?, visibiltiy: Long?)

    fun <T : Any> getLangByCountryCode(countryId: Long?, mapper: (id: Long, country_id: Long?, name: String?, lang_code: String?, hotlang_code: String?, visibiltiy: Long?) -> T): Query<T>

    fun getLangByCountryCode(countryId: Long?): Query<Language>

    fun <T : Any> getLangByLangCode(langCode: String?, mapper: (id: Long, country_id: Long?, name: String?, lang_code: String?, hotlang_code: String?, visibiltiy: Long?) -> T): Query<T>

    fun getLangByLangCode(langCode: String?): Query<Language>

    /**
     * Binds two separate code parameters: langCode_ may be null, while langCode may not.
     */
    fun <T : Any> getLangByPartialLangCode(langCode_: String?, langCode: String, mapper: (id: Long, country_id: Long?, name: String?, lang_code: String?, hotlang_code: String?, visibiltiy: Long?) -> T): Query<T>

    fun getLangByPartialLangCode(langCode_: String?, langCode: String): Query<Language>

    /**
     * The id is a non-null Long, matching the non-null id column the mapper receives.
     */
    fun <T : Any> getLangById(id: Long, mapper: (id: Long, country_id: Long?, name: String?, lang_code: String?, hotlang_code: String?, visibiltiy: Long?) -> T): Query<T>

    fun getLangById(id: Long): Query<Language>
}
