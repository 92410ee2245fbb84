/*
 * Models one on-street parking search hit: an id, position, occupancy status, distance in metres
 * and cluster id.
 */
package au.com.melneren.toyotalink.repository.data.model

import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate

data class OnStreetParkingResult(
    val id: String,
    val location: Location,
    val status: Status,
    val distance: Distance,
    val clusterId: String
) {
    data class Location(
        val x: Double,
        val y: Double,
        val coordinates: List<Double>
    ) {
        /**
         * Maps x to longitude and y to latitude; the coordinates list is not used here.
         */
        fun toCoordinate() = GeoCoordinate(latitude = y, longitude = x)
    }

    enum class Status {
        UNKNOWN, PRESENT, UNOCCUPIED
    }

    data class Distance(
        val metres: Double
    )
}
