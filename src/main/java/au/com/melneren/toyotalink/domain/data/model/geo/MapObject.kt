/*
 * Models the objects a map can show, all under one base whose equality and hash use only the id. A
 * route marker takes its position from the route's first waypoint, a trip-stop marker reuses the
 * stop's id and coordinate, and a search-result marker uses the place's id.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.UUID

abstract class MapObject(open val id: String, open val coordinate: GeoCoordinate) {
    /**
     * Two map objects count as equal when their ids match, whatever their coordinates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MapObject) {
            return false
        }

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * With no waypoints the position falls back to latitude and longitude zero, and every instance
     * gets a fresh random id.
     */
    data class Route(val route: au.com.melneren.toyotalink.domain.data.model.geo.Route) :
        MapObject(UUID().toString(), route.waypoints.firstOrNull() ?: GeoCoordinate(0.0, 0.0))

    open class TouchCoordinateMapMarker(
        override val id: String = UUID().toString(),
        override val coordinate: GeoCoordinate
    ) : MapObject(UUID().toString(), coordinate) {
        constructor(coordinate: GeoCoordinate) : this(UUID().toString(), coordinate)
    }

    data class TripStopMapMarker(private val stop: Trip.Stop) :
        TouchCoordinateMapMarker(stop.id, stop.coordinate) {
        val name = stop.name
        val address = stop.address
    }

    /**
     * A place with a null coordinate is placed at zero, zero.
     */
    data class SearchResultMapMarker(val searchResult: SearchResult.Place) :
        MapObject(searchResult.id, searchResult.coordinate ?: GeoCoordinate(0.0, 0.0))
}
