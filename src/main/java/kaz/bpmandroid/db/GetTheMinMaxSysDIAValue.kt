/*
 * Holds non-null minimum and maximum Longs, so neither prints as null, unlike the sibling records.
 */
package kaz.bpmandroid.db

data class GetTheMinMaxSysDIAValue(
    val minimum: Long,
    val maximum: Long
) {
    override fun toString(): String = """
  |GetTheMinMaxSysDIAValue [
  |  minimum: $minimum
  |  maximum: $maximum
  |]
  """.trimMargin()
}
