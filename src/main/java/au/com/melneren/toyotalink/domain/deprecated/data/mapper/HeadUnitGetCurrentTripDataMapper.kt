package au.com.melneren.toyotalink.domain.deprecated.data.mapper

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.deprecated.data.model.GetCurrentTrip
import au.com.melneren.toyotalink.domain.extension.encodeToXmlString
import au.com.melneren.toyotalink.domain.microserver.data.ContentType

/**
 * Maps the current trip to the Head Unit GetCurrentTrip response string, written as XML or JSON.
 */
internal class HeadUnitGetCurrentTripDataMapper : ParameterizedDataMapper<NullableValue<Trip.Current>, NullableValue<String>, ParameterizedDataMapper.Parameters<ContentType>>() {



    /**
     * Map the supplied [source] trip object to the HeadUnit REST API response format with values
     * formatted as per the optional parameters specified by [parameters]
     */
    override fun map(source: NullableValue<Trip.Current>, parameters: Parameters<ContentType>): NullableValue<String> {
        // A null trip maps to an empty value, and nothing is serialized.
        return NullableValue(source.value?.toResponse()?.serialize(parameters.value))
    }

    /**
     * Extension function to map a [Trip.Current] instance to an instance of [GetCurrentTrip.Response]
     */
    @Suppress("MagicNumber")
    private fun Trip.Current.toResponse(): GetCurrentTrip.Response {
        // Without a current stop, the first stop is used. first() throws NoSuchElementException
        // for a trip with no stops, so such a trip can't be mapped.
        val currentStop = currentStop ?: trip.stops.first()
        // Stop numbers here come from the list index and so start at 0, while the GetTrips
        // response numbers its stops from 1.
        return GetCurrentTrip.Response(
            tripId = trip.id,
            stopReached = false,
            isCurrent = true,
            position = currentStop.toPosition(),
            stopId = currentStop.id,
            address = currentStop.address,
            fromHU = false,
            startStopSeqNo = 0,
            stopDetails = trip.stops.mapIndexed { index, it ->
            GetCurrentTrip.Response.StopDetails(
                stopId = it.id,
                stopName = it.name,
                stopAddress = it.address,
                stopLat = it.coordinate.latitude,
                stopLong = it.coordinate.longitude,
                stopSequenceNo = index
            )
        })
    }

    /**
     * Extension function to create a [GetCurrentTrip.Response.Position] instance from a
     * [Trip.Stop] instance.
     */
    private fun Trip.Stop.toPosition() = GetCurrentTrip.Response.Position(
        stopLat = coordinate.latitude,
        stopLong = coordinate.longitude
    )

    /**
     * Serialize this [GetCurrentTrip.Response] to a string on the format supplied by
     * [contentType] and return the result
     */
    private fun GetCurrentTrip.Response.serialize(contentType: ContentType): String {
        val json = JsonSerializer.get()
        // Every content type other than XML is written as JSON.
        return when (contentType) {
            ContentType.XML  -> json.encodeToXmlString(
                serializer = GetCurrentTrip.Response.serializer(),
                value = this,
                rootTag = "response",
                wrapArrayCallback = { false },
            )
            else -> json.encodeToString(
                serializer = GetCurrentTrip.Response.serializer(),
                value = this
            )
        }
    }

}
