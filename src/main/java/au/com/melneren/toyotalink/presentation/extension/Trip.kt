/*
 * Turns trip stops and route waypoints into map markers, and returns each list in the reverse of
 * its input order.
 */
package au.com.melneren.toyotalink.presentation.extension

import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.Trip

fun List<Trip.Stop>.toTripWaypointMapMarkers() =
    map { MapObject.TripStopMapMarker(it) }.reversed()

fun Route.toNavigationWaypointMarkers(lastStopIsWaypoint: Boolean = false): List<MapObject> {
    // With zero or one waypoint, nothing follows the start point, so there are no markers.
    if (waypoints.isEmpty() || waypoints.size == 1) {
        return emptyList()
    }

    // Skips the waypoint at index 0; for example, waypoints A, B, C produce markers for C and then
    // B.
    return waypoints.subList(1, waypoints.size)
        .map { MapObject.TouchCoordinateMapMarker(it) }
        .reversed()
}
