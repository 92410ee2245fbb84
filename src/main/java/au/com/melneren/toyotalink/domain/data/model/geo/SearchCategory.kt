/*
 * Lists the place categories a map search can target and maps typed queries onto them.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.extension.toTitleCase

enum class SearchCategory {
    PARKING,
    FUEL,
    FUEL_OFFER,
    TOILET,
    CAFE,
    ACCOMMODATION,
    RESTAURANT,
    DEALERSHIP,
    ATM;

    companion object {
        /**
         * The query is trimmed and compared, ignoring case, with each name and its title-cased
         * form, so " fuel " gives FUEL; no match gives null.
         */
        fun fromSearchQuery(query: String): SearchCategory? {
            return values().firstOrNull {
                it.name.equals(query.trim(), ignoreCase = true) || it.name.toTitleCase()
                    .equals(query.trim(), ignoreCase = true)
            }
        }
    }
}
