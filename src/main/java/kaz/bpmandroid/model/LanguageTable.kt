/*
 * Holds the Language table name and column names as companion constants, including the countryId
 * and langCode columns.
 */
package kaz.bpmandroid.model

class LanguageTable {

    companion object {
        val TABLE_NAME = "Language"

        val COLUMN_ID = ""

        val COLOUMN_COUNTRY_ID = "countryId"

        val COLUMN_NAME = "name"

        val COLUMN_LANG_CODE = "langCode"

        val COLUMN_VISIBILITY = "visibiltiy"
    }
}
