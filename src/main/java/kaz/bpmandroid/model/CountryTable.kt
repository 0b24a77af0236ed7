/*
 * Holds the Country table name and its column names as companion-object string constants.
 */
package kaz.bpmandroid.model

class CountryTable {

    companion object {

        val TABLE_NAME = "Country"

        val COLUMN_ID = ""

        val COLUMN_NAME = "name"

        val COLUMN_REGION = "regionId"

        val COLUMN_VISIBILITY = "visibiltiy"
    }
}
