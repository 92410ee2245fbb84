/*
 * Describes the decoded shape of a parking search response: a body with a result count and a list
 * of parking spots, each one of the sealed ParkingSpot subtypes. The companion's serializersModule
 * registers polymorphic handling for the response class and a fallback serializer for
 * SearchResult. Sealed dispatch picks a ParkingSpot subtype from the discriminator value in each
 * entry.
 */
package au.com.melneren.toyotalink.domain.data.model.toyotalink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Response of a parking search: the number of results and the parking spots found.
 */
@Serializable
class ToyotaLinkParkingResponse(
    val body: Body
) {
    companion object {
        /**
         * The module takes effect only when a serialization format is built with it.
         */
        val serializersModule = SerializersModule {
            polymorphic(ToyotaLinkParkingResponse::class)

            // Unrecognised search result types fall back to SearchResult.Unknown
            polymorphic(au.com.melneren.toyotalink.domain.data.model.geo.SearchResult::class) {
                // Used when a SearchResult discriminator matches no registered subclass.
                default {
                    au.com.melneren.toyotalink.domain.data.model.geo.SearchResult.Unknown.serializer()
                }
            }
        }
    }

    @Serializable
    data class Body(
        val resultCount: Long,
        val parkingSpots: List<ParkingSpot>
    ) {
        @Serializable
        sealed class ParkingSpot {
            /**
             * Shared by every subtype, so callers can read these fields without checking which
             * kind of spot they have.
             */
            abstract val title: String
            abstract val address: String
            abstract val distance: Long
            abstract val latitude: Double
            abstract val longitude: Double

            /**
             * Without a SerialName, its discriminator is the fully qualified class name, and the
             * default above does not cover ParkingSpot.
             */
            @Serializable
            data class Unknown(
                override val title: String,
                override val address: String,
                override val distance: Long,
                override val latitude: Double,
                override val longitude: Double
            ) : ParkingSpot()

            /**
             * When the JSON omits availability, it decodes as 0.
             */
            @Serializable
            @SerialName("OnStreet")
            data class OnStreet(
                override val title: String,
                override val address: String,
                override val distance: Long,
                override val latitude: Double,
                override val longitude: Double,
                val availability: Long = 0
            ) : ParkingSpot()

            @Serializable
            @SerialName("OffStreet")
            data class OffStreet(
                override val title: String,
                override val address: String,
                override val distance: Long,
                override val latitude: Double,
                override val longitude: Double
            ) : ParkingSpot()
        }
    }
}
