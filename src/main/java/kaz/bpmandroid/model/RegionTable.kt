/*
 * Holds the Region table name and its two column-name constants.
 */
package kaz.bpmandroid.model

class RegionTable {

    companion object {
        val TABLE_NAME = "Region"

        val COLUMN_ID = ""

        val COLUMN_REGION = "region"
    }
}
