/*
 * Maps each SearchCategory to its presentation values: whether auto-suggest is shown, a sort
 * position, and string, drawable and colour resource ids. Every property except showAutoSuggest is
 * a when with no else branch, so a new enum constant will not compile until it is given a value in
 * each of them. FUEL_OFFER reuses FUEL's title, icon, colour and sort position, so the two look
 * the same wherever these values are used.
 */
package au.com.melneren.toyotalink.presentation.extension

import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory.*

val SearchCategory.showAutoSuggest: Boolean
    get() = when (this) {
        // Only FUEL_OFFER hides auto-suggest; the else branch gives true to every other category,
        // including any added to the enum later.
        FUEL_OFFER -> false
        else -> true
    }

/**
 * FUEL and FUEL_OFFER both map to 0, so sorting by this value never separates them from each
 * other.
 */
val SearchCategory.sortOrder: Int
    get() = when (this) {
        FUEL -> 0
        FUEL_OFFER -> 0
        PARKING -> 1
        TOILET -> 2
        CAFE -> 3
        DEALERSHIP -> 4
        ACCOMMODATION -> 5
        RESTAURANT -> 6
        ATM -> 7
    }

val SearchCategory.titleResId: Int
    get() = when (this) {
        FUEL -> R.string.search_category_fuel
        TOILET -> R.string.search_category_toilet
        RESTAURANT -> R.string.search_category_restaurant
        PARKING -> R.string.search_category_parking
        DEALERSHIP -> R.string.search_category_dealership
        CAFE -> R.string.search_category_cafe
        ATM -> R.string.search_category_atm
        ACCOMMODATION -> R.string.search_category_accommodation
        FUEL_OFFER -> R.string.search_category_fuel
    }

val SearchCategory.iconResId: Int
    get() = when (this) {
        FUEL -> R.drawable.ic_fuel
        TOILET -> R.drawable.ic_toilet
        RESTAURANT -> R.drawable.ic_restaurant
        PARKING -> R.drawable.ic_parking
        DEALERSHIP -> R.drawable.ic_dealer
        CAFE -> R.drawable.ic_cafe
        ATM -> R.drawable.ic_atm
        ACCOMMODATION -> R.drawable.ic_bed
        FUEL_OFFER -> R.drawable.ic_fuel
    }

val SearchCategory.backgroundColorResId: Int
    get() = when (this) {
        FUEL -> R.color.private_green
        TOILET -> R.color.private_yellow
        RESTAURANT -> R.color.private_orange
        PARKING -> R.color.private_blue
        DEALERSHIP -> R.color.colorAccent
        CAFE -> R.color.private_brown
        ATM -> R.color.private_green_dark
        ACCOMMODATION -> R.color.private_purple
        FUEL_OFFER -> R.color.private_green
    }
