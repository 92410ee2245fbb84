package au.com.melneren.toyotalink.domain.data

import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.toyotalink.domain.data.model.geo.Distance

/**
 * Fixed limits shared across the domain layer. The trip, trip stop and scroll caps are all 10 but
 * are independent, so changing one leaves the others unchanged.
 */
object Constants {

    /**
     * Maximum distance between a coordinate and the current vehicle coordinate we allow to still be interpreted as "at coordinate"
     */
    val IS_AT_COORDINATE_MAX_DISTANCE = Distance(50.0, Distance.Unit.METER)

    /**
     * Time to live for cached calendar values
     */
    val CALENDAR_CACHE_LIFETIME = Duration(120 * 1000L)

    /**
     * Maximum number of days to fetch calendar events for.
     */
    const val CALENDAR_MAX_DAYS = 21

    /**
     * Maximum number of trips that can be stored.
     */
    const val TRIPS_MAX = 10

    /**
     * Maximum number of trip stops that can be stored per trip.
     */
    const val TRIP_STOPS_MAX = 10

    /**
     * Maximum number of items to scroll in scrollable HU lists.
     */
    const val HEADUNIT_MAX_SCROLL_ITEMS = 10
}
