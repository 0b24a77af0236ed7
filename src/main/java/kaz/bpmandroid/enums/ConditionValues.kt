package kaz.bpmandroid.enums

/**
 * Gives the AND, OR and AND_OR conditions the integer codes 1 to 3.
 */
enum class ConditionValues(var values: Int) {
    AND(1),
    OR(2),
    AND_OR(3)

}
