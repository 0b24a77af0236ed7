/*
 * Left-pads a non-negative Int with zeros to maxLength characters, so 7 with 3 gives "007".
 * Negative values or a maxLength below 1 give an empty string.
 */
package kaz.bpmandroid.utils

fun Int.zeroPrefixed(maxLength: Int): String {
    var zeroPrefixed: String = ""

    if (this < 0 || maxLength < 1) {
        return zeroPrefixed
    }

    var number = "$this"

    val lengthShortBy = maxLength - number.length

    if (maxLength > number.length) {
        for (i: Int in 0..<lengthShortBy) {
            zeroPrefixed = "${zeroPrefixed}0"
        }

        number = "${zeroPrefixed}${number}"
    }

    return number
}
