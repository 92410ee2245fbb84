/*
 * Rounds doubles to a given number of decimals and treats a double as metres to produce a rounded
 * Distance or its one-decimal text.
 */
package au.com.melneren.toyotalink.domain.extension

import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import kotlin.math.roundToInt

fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }

    // Scales up by 10^decimals, rounds to a whole number and scales back: 3.14159.round(2) gives
    // 314.159, then 314, then 3.14.
    return (this * multiplier).roundToInt() / multiplier
}

fun Double.toFormattedDistance(): String =
    toRoundedDistance().toString(decimalPlaces = 1)

fun Double.toRoundedDistance(): Distance = Distance(this, Distance.Unit.METER).toRoundedDistance()
