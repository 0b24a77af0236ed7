/*
 * Holds one region row: a required id and a nullable region name.
 */
package kaz.bpmandroid.db

import kotlin.text.trimMargin

data class Region (
    val id: Long,
    val region: String?
) {
    override fun toString(): String = """
  |Region [
  |  id: $id
  |  region: $region
  |]
  """.trimMargin()
}
