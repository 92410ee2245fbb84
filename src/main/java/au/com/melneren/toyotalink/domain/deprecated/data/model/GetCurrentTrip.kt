/*
 * Declares kotlinx.serialization models for a current-trip response, nesting a Position and a list
 * of StopDetails inside Response so that the generated serializers decode the whole tree in one
 * pass.
 */
package au.com.melneren.toyotalink.domain.deprecated.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object GetCurrentTrip {

    /**
     * SerialName sets only the serial name of the class, not its property keys; no property has a
     * default, so each one must be present when decoding.
     */
    @Serializable
    @SerialName("response")
    data class Response(
        val tripId: String,
        val stopReached: Boolean,
        val isCurrent: Boolean,
        val position: Position,
        val stopId: String,
        val address: String,
        val fromHU: Boolean,
        val startStopSeqNo: Int,
        val stopDetails: List<StopDetails>,
    ) {
        @Serializable
        data class Position(
            val stopLat: Double,
            val stopLong: Double,
        )

        @Serializable
        data class StopDetails(
            val stopId: String,
            val stopName: String,
            val stopAddress: String,
            val stopLat: Double,
            val stopLong: Double,
            val stopSequenceNo: Int,
        )
    }
}
