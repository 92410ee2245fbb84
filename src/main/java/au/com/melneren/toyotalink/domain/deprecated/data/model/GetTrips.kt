/*
 * Holds kotlinx.serialization models for a trips response, where a guest name sits above a list of
 * trips and each trip holds its own stops, so decoding fills the whole tree in one pass.
 */
package au.com.melneren.toyotalink.domain.deprecated.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object GetTrips {
    /**
     * The serial name renames only the class descriptor, not the keys of its properties.
     */
    @Serializable
    @SerialName("response")
    data class Response(
        val guestName: String,
        val tripDetails: List<TripDetails>
    ) {
        /**
         * Nothing ties noOfStops to the size of stopDetails.
         */
        @Serializable
        data class TripDetails(
            val tripId: String,
            val tripName: String,
            val isCurrent: Boolean,
            val noOfStops: Int,
            val totalDistance: Double,
            val stopDetails: List<StopDetails>
        ) {
            /**
             * The list order is kept as decoded, not sorted by stopSequenceNo.
             */
            @Serializable
            data class StopDetails(
                val stopId: String,
                val stopName: String,
                val stopAddress: String,
                val stopLat: Double,
                val stopLong: Double,
                val stopSequenceNo: Int,
                val contactNos: String
            )
        }
    }
}
