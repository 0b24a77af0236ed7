package kaz.bpmandroid.utils

// Invokes function only when both values are non-null, otherwise returns null.
fun <T, B, R> T?.bilet(b: B?, function: (T, B) -> R?): R? {
    // A null result can mean a null input or a null returned by function itself, so callers cannot
    // tell which happened.
    if (this != null) {
        if (b != null) {
            return function(this, b)
        }
    }
    return null
}

// Invokes function only when all three values are non-null, otherwise returns null.
fun <T, B, C, R> trilet(a: T?, b: B?, c: C?, function: (T, B?, C?) -> R?): R? {
    if (a != null) {
        if (b != null) {
            if (c != null) {
                return function(a, b, c)
            }
        }
    }
    return null
}


// Invokes function only when all four values are non-null, otherwise returns null.
fun <T, B,C,D, R> quadlet(a: T?, b: B?, c: C?, d: D?, function: (T, B?, C?, D?) -> R?): R? {
    if (a != null) {
        if (b != null) {
            if (c != null) {
                if( d != null) {
                    return function(a, b, c, d)
                }
            }
        }
    }
    return null
}

fun Long.toBooleanFrom1Or0(): Boolean{
    // Only exactly 1 maps to true; 0, 2 or -1 all give false.
    return this == 1L
}

fun Boolean.toDbLongBoolean(): Long{
    return if (this) 1L else 0L
}
