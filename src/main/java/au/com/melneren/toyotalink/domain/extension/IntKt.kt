/*
 * Treats an Int as metres and gives a rounded Distance or its one-decimal text.
 */
package au.com.melneren.toyotalink.domain.extension

import au.com.melneren.toyotalink.domain.data.model.geo.Distance

fun Int.toFormattedDistance(): String =
    toRoundedDistance().toString(decimalPlaces = 1)

fun Int.toRoundedDistance(): Distance = Distance(this.toDouble(), Distance.Unit.METER).toRoundedDistance()
