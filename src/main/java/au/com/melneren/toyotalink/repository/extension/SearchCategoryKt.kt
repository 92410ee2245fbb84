/*
 * Maps each domain search category to the category string sent to place discovery searches.
 */
@file:JvmName("SearchCategoryKt")

package au.com.melneren.toyotalink.repository.extension

import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory

val SearchCategory.discoverCategory: String
    get() {
        // This when is an expression with no else, so a new SearchCategory value must get a
        // mapping here. FUEL and FUEL_OFFER share one string, and DEALERSHIP uses a free-text
        // phrase.
        return when (this) {
            SearchCategory.ACCOMMODATION -> "accommodation"
            SearchCategory.ATM -> "atm-bank-exchange"
            SearchCategory.CAFE -> "coffee-tea"
            SearchCategory.DEALERSHIP -> "toyota dealership"
            SearchCategory.FUEL,
            SearchCategory.FUEL_OFFER -> "petrol-station"
            SearchCategory.PARKING -> "parking-facility"
            SearchCategory.RESTAURANT -> "restaurant"
            SearchCategory.TOILET -> "toilet-rest-area"
        }
    }
