/*
 * Formats a HERE search Address as a one-line Australian-style address, or returns the address's
 * own toString() when australianFormat is false.
 */
package au.com.melneren.toyotalink.repository.extension.here

import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import com.here.android.mpa.search.Address

fun Address.toString(
    australianFormat: Boolean
): String {
    if (!australianFormat) {
        return this.toString()
    }

    val floorNumber = if (this.floorNumber.isNotNullOrEmpty()) {
        "Level ${this.floorNumber}, "
    } else ""
    // A suite shows only with a house number, e.g. suite "2" and house "10" give "2/10 ", while a
    // suite without a house number is dropped.
    val unit = when {
        suiteNumberOrName.isNotNullOrEmpty() && houseNumber.isNotNullOrEmpty() -> {
            "${suiteNumberOrName}/${houseNumber} "
        }
        houseNumber.isNotNullOrEmpty() -> {
            "${houseNumber} "
        }
        else -> ""
    }
    return "${floorNumber}${unit}${street}, ${district}, ${state} ${postalCode}"
}
