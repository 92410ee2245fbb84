/*
 * Holds the travel mode, route type and toll preference used when planning a route.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.freeze

data class RouteOptions(
    val travelMode: TravelMode,
    val routeType: RouteType,
    val avoidTollways: Boolean
) {
    init {
        freeze(this)
    }

    enum class RouteType {
        FASTEST,
        SHORTEST;

        companion object {
            /**
             * Matching is exact and case-sensitive on the constant name, so "fastest" returns the
             * given default.
             */
            fun fromString(value: String, default: RouteType): RouteType {
                return values().firstOrNull { it.name == value } ?: default
            }
        }
    }
}
