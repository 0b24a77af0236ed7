/*
 * Holds one nullable Long result named MAX and prints it as an indented block.
 */
package kaz.bpmandroid.db.reading

data class LastInsertRowId(
  val MAX: Long?
) {
  override fun toString(): String = """
  |LastInsertRowId [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
