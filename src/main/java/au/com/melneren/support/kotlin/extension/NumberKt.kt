/*
 * Null-safe zero checks, range clamping and degree-to-radian conversion for the numeric types.
 */
package au.com.melneren.support.kotlin.extension

fun Int?.isNotNullOrZero(): Boolean {
    return this != null && this != 0
}

fun Long?.isNotNullOrZero(): Boolean {
    return this != null && this != 0L
}

fun Float?.isNotNullOrZero(): Boolean {
    return this != null && this != 0f
}

fun Double?.isNotNullOrZero(): Boolean {
    return this != null && this != 0.0
}

fun Int?.isNullOrZero(): Boolean {
    return this == null || this == 0
}

fun Long?.isNullOrZero(): Boolean {
    return this == null || this == 0L
}

fun Float?.isNullOrZero(): Boolean {
    return this == null || this == 0f
}

fun Double?.isNullOrZero(): Boolean {
    return this == null || this == 0.0
}

fun Int.clamp(min: Int, max: Int): Int {
    // Raises the value to at least min, then caps it at max; 15.clamp(0, 10) gives max(0, 15) =
    // 15, then min(15, 10) = 10. If min is greater than max, the result is always max.
    return Math.min(Math.max(min, this), max)
}

fun Float.clamp(min: Float, max: Float): Float {
    return Math.min(Math.max(min, this), max)
}

fun Double.clamp(min: Double, max: Double): Double {
    return Math.min(Math.max(min, this), max)
}

fun Long.clamp(min: Long, max: Long): Long {
    return Math.min(Math.max(min, this), max)
}

/**
 * Converts an angle measured in degrees to an approximately equivalent angle measured in radians.  The conversion from degrees to radians is generally inexact.
 */
fun rad(input: Double): Double {
    // Example: 180.0 gives about 3.14159.
    return input * 0.017453292519943295
}

fun Double.toRadians(): Double {
    return rad(this)
}
