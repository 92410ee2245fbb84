package au.com.melneren.toyotalink.domain.deprecated.data.mapper

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.deprecated.data.model.GetTrips
import au.com.melneren.toyotalink.domain.extension.encodeToXmlString
import au.com.melneren.toyotalink.domain.microserver.data.ContentType

import kotlin.math.roundToInt

/**
 * Implementation of a data mapper to map a list of trip instances to a HeadUnit REST API GetTrips
 * response.
 */
internal class HeadUnitGetTripsDataMapper : ParameterizedDataMapper<List<Trip>, String, ParameterizedDataMapper.Parameters2<ContentType, NullableValue<GeoCoordinate>>>() {

    /**
     * Map the supplied [source] trip objects to the HeadUnit REST API response format with values
     * formatted as per the optional parameters specified by [parameters]
     */
    override fun map(source: List<Trip>, parameters: Parameters2<ContentType, NullableValue<GeoCoordinate>>): String {
        // The first parameter selects the output format. The second carries the optional current
        // coordinate used for distances.
        return source.toResponse(
            currentCoordinate = parameters.value2.value
        ).serialize(parameters.value)
    }

    /**
     * Extension function to map a list of [Trip] instances to a [GetTrips.Response] instance
     */
    private fun List<Trip>.toResponse(currentCoordinate: GeoCoordinate?): GetTrips.Response =
        GetTrips.Response(
            guestName = "",
            tripDetails = filter {
                // Trips without stops are left out of the response. This also keeps first() in
                // calculateDistance from throwing.
                it.stops.isNotEmpty()
            }.map { trip ->
                var stopNumber = 0
                GetTrips.Response.TripDetails(
                    tripId = trip.id,
                    tripName = trip.name,
                    isCurrent = false,
                    noOfStops = trip.stops.size,
                    totalDistance = calculateDistance(trip, currentCoordinate),
                    stopDetails = trip.stops.map {
                        // stopNumber is pre-incremented, so stops are numbered from 1 in list
                        // order.
                        GetTrips.Response.TripDetails.StopDetails(
                            stopId = it.id,
                            stopName = it.name,
                            stopAddress = it.address,
                            stopLat = it.coordinate.latitude,
                            stopLong = it.coordinate.longitude,
                            stopSequenceNo = ++stopNumber,
                            contactNos = ""
                        )
                    }
                )
            }
        )

    /**
     * Serialize this [GetTrips.Response] to a string on the format supplied by [contentType]
     * and return the result
     */
    private fun GetTrips.Response.serialize(contentType: ContentType): String {
        val json = JsonSerializer.get()
        // Every content type other than XML is written as JSON.
        return when (contentType) {
            ContentType.XML  -> json.encodeToXmlString(
                serializer = GetTrips.Response.serializer(),
                value = this,
                rootTag = "response",
                wrapArrayCallback = { false },
            )
            else -> json.encodeToString(
                serializer = GetTrips.Response.serializer(),
                value = this
            )
        }
    }

    /**
     * Calculate the distance for the trip, either by using the supplied [currentCoordinate] as the
     * starting point, or from the trip's origin if [currentCoordinate] is null.
     *
     * @param trip The trip to be calculated
     * @param currentCoordinate The current coordinate
     *
     * @return The calculated distance in kilometers. This will be the distance from [currentCoordinate]
     * if supplied, or the [Trip.distance] if not.
     */
    @Suppress("MagicNumber")
    private fun calculateDistance(trip: Trip, currentCoordinate: GeoCoordinate?): Double {
        // With no current coordinate, the trip's own distance is reported unchanged.
        val distance = if (currentCoordinate == null) {
            trip.distance
        } else if (trip.distance.value == 0.0) {
            // A zero trip distance is rebuilt as legs measured with distanceTo, from the current
            // coordinate through each stop in order: current→A + A→B + B→C.
            trip.stops.fold(
                Pair<GeoCoordinate, Distance>(currentCoordinate, Distance.ZERO)
            ) { pair, stop ->
                Pair(stop.coordinate, pair.second + pair.first.distanceTo(stop.coordinate))
            }.second
        } else {
            // Otherwise, the leg from the current coordinate to the first stop is added to the
            // stored trip distance.
            trip.distance + currentCoordinate.distanceTo(trip.stops.first().coordinate)
        }
        // Rounds to two decimal places of a kilometre, e.g. 12.3456 km → 1234.56 → 1235 → 12.35.
        return (distance.toUnit(Distance.Unit.KILOMETER) * 100).roundToInt() / 100.0
    }

}
