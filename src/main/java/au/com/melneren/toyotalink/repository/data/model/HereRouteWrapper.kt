/*
 * Adapts a HERE SDK route into the app's domain Route by working out every superclass constructor
 * argument from the HERE object. The companion helpers run while the superclass is being built, so
 * they take the route as a parameter instead of reading instance state. All distances are HERE
 * lengths wrapped as metres. The HERE route itself stays reachable through `route` for callers
 * that still need SDK-level access.
 */
package au.com.melneren.toyotalink.repository.data.model

import au.com.melneren.toyotalink.domain.data.model.geo.BoundingBox
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.repository.extension.here.duration
import au.com.melneren.toyotalink.repository.extension.here.legDuration
import au.com.melneren.toyotalink.repository.extension.here.toToyotaLinkGeoCoordinate

import com.here.android.mpa.routing.Route as HereRoute

class HereRouteWrapper(
    val route: HereRoute,
    routeOptions: RouteOptions
) : Route(
    duration = route.duration,
    distance = Distance(route.length.toDouble(), Distance.Unit.METER),
    routeOptions = routeOptions,
    boundingBox = boundingBoxOf(route),
    routeGeometry = routeCoordinatesOf(route),
    waypoints = waypointCoordinatesOf(route),
    legs = legsOf(route)
) {
    companion object {
        private fun boundingBoxOf(route: HereRoute): BoundingBox {
            // A missing box or corner falls back to CENTER_OF_AUSTRALIA, so a route with no box
            // yields a zero-size box at that point instead of null.
            val topLeft = route.boundingBox?.topLeft
                ?.toToyotaLinkGeoCoordinate(true)
                ?: GeoCoordinate.CENTER_OF_AUSTRALIA

            val bottomRight = route.boundingBox?.bottomRight
                ?.toToyotaLinkGeoCoordinate(true)
                ?: GeoCoordinate.CENTER_OF_AUSTRALIA

            return BoundingBox(topLeft, bottomRight)
        }

        private fun routeCoordinatesOf(route: HereRoute): List<GeoCoordinate> {
            // Geometry points are converted with the true flag, while waypoints below use the
            // default.
            return route.routeGeometryWithElevationData
                .map { it.toToyotaLinkGeoCoordinate(true) }
        }

        private fun waypointCoordinatesOf(route: HereRoute): List<GeoCoordinate> {
            return route.waypoints
                .map { it.toToyotaLinkGeoCoordinate() }
        }

        private fun legsOf(route: HereRoute): List<Route.Leg> {
            // One Leg per sub-leg index; a sublegCount of 0 gives an empty list, and 3 gives legs
            // for indices 0, 1 and 2.
            return (0 until route.sublegCount).map {
                Route.Leg(
                    duration = route.legDuration(it),
                    distance = Distance(route.getLength(it).toDouble(), Distance.Unit.METER)
                )
            }
        }
    }
}
