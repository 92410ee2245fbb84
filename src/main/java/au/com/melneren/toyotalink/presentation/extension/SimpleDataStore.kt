/*
 * Builds RouteOptions from the stored tollway and route-type preferences, combined with the travel
 * mode the caller passes in.
 */
package au.com.melneren.toyotalink.presentation.extension

import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore

fun SimpleDataStore.getRouteOptions(travelMode: TravelMode): RouteOptions {
    // An unset preference defaults to false; the !! throws if the store still returns null.
    val avoidTollways = getBoolean("AVOID_TOLLWAYS", false)!!
    val routeTypeText = getString("ROUTE_TYPE", RouteOptions.RouteType.FASTEST.name)!!
    // FASTEST is the default when no ROUTE_TYPE is stored, and it is also the fallback passed to
    // fromString.
    val routeType = RouteOptions.RouteType.fromString(routeTypeText, RouteOptions.RouteType.FASTEST)

    return RouteOptions(
            travelMode = travelMode,
            routeType = routeType,
            avoidTollways = avoidTollways)
}
