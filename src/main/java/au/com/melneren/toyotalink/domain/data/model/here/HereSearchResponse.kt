package au.com.melneren.toyotalink.domain.data.model.here

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Here Search Response
 *
 * This data class models the response from the Here Search API.
 *
 * @property items A list of search result items.
 * @property queryTerms A list of query terms used in the search.
 */
@Serializable
data class HereSearchResponse(
    // List of search result items
    val items: List<Item>,
    // List of query terms used in the search
    val queryTerms: List<QueryTerm>? = null
) {
    /**
     * Query Term
     *
     * Represents a query term used in the search.
     *
     */
    @Serializable
    data class QueryTerm(
        val term: String,     // Search term
        val replaces: String, // Replaced search term
        val start: Int,       // Start index
        val end: Int          // End index
    )

    /**
     * Item
     *
     * Represents an individual item in the search results.
     *
     */
    @Serializable
    data class Item(
        val title: String,                           // Place name
        val id: String,                              // Unique identifier
        val resultType: ResultType,                  // Type of result
        val address: Address? = null,                // Address information
        val position: Position? = null,              // Geographical position
        val distance: Long? = null,                  // Distance from the query origin
        val mapView: MapView? = null,                // Recommended map view
        val highlights: Highlights? = null           // Highlighted text components
    ) {
        /**
         * Result Type
         *
         * Enum representing the type of result.
         */
        @Serializable(with = ResultType.ResultTypeSerializer::class)
        enum class ResultType {
            /**
             * Each constant name must be spelled exactly as the API sends it, because decoding
             * matches by name and ignores declaration order. This constant is also the fallback
             * for unrecognised strings, so it must stay declared. A response that sends "unknown"
             * decodes to the same value as an unrecognised type.
             */
            unknown,             // Unknown result type
            place,               // Place: Points of interest such as airports and museums.
            locality,            // Locality: Cities and towns.
            street,              // Street: Public roads within one city/town/village.
            houseNumber,         // House Number: A single entity containing the reference house numbers.
            administrativeArea,  // Administrative Area: State, province, and other administrative boundaries.
            addressBlock,        // Address Block: Areas where unique addresses are assigned.
            intersection,        // Intersection: Two or three streets intersect.
            postalCodePoint,     // Postal Code Point: Reference geographic point for a postal code area.
            chainQuery,          // Chain Query: Special search result which resulted from a branded search.
            categoryQuery;       // Category Query: Special search result which resulted from a category search.

            /**
             * Result Type Serializer
             *
             * This object provides serialization and deserialization functionality for
             * the `ResultType` enum used in `HereSearchResponse.Item`. It ensures that
             * even unknown result types received from the API are gracefully handled by
             * defaulting to `ResultType.unknown`, preventing `SerializationException`s.
             */
            object ResultTypeSerializer : KSerializer<ResultType> {
                /**
                 * The serial descriptor for the `ResultType`.
                 *
                 * For this custom serializer, it's represented as a simple string.
                 */
                override val descriptor: SerialDescriptor =
                    PrimitiveSerialDescriptor("ResultType", PrimitiveKind.STRING)

                /**
                 * Deserializes a `String` into a `ResultType` enum.
                 *
                 * If the string value doesn't match any of the defined `ResultType` constants
                 * (e.g., `unknown`, `place`, etc.), it will gracefully default to `ResultType.unknown`.
                 *
                 * @param decoder The decoder used to obtain the string value.
                 * @return The corresponding `ResultType` constant or `ResultType.unknown` if the value is invalid.
                 */
                override fun deserialize(decoder: Decoder): ResultType {
                    // Any failure here falls through to unknown, including a mismatched name from
                    // valueOf and an exception thrown by decodeString itself. An Item whose
                    // resultType cannot be read therefore still decodes instead of failing the
                    // whole response.
                    return try {
                        // valueOf matches the exact, case-sensitive constant name, so
                        // "houseNumber" decodes but "HouseNumber" or "house_number" does not.
                        // Renaming or lowercasing a constant changes which API strings are
                        // accepted.
                        ResultType.valueOf(decoder.decodeString())
                    } catch (e: Throwable) {
                        // Callers cannot tell an unrecognised result type from one the API
                        // reported as unknown. Both arrive as this constant, so code that branches
                        // on resultType needs a default path.
                        ResultType.unknown
                    }
                }

                /**
                 * Serializes a `ResultType` enum into a `String` for encoding.
                 *
                 * This maps each `ResultType` constant to its corresponding name as a `String`.
                 *
                 * @param encoder The encoder used to serialize the value.
                 * @param value The `ResultType` to serialize.
                 */
                override fun serialize(encoder: Encoder, value: ResultType) {
                    // The encoded form is the constant's identifier, so serialize and deserialize
                    // round-trip for every constant. Renaming a constant changes what is written,
                    // and previously stored strings with the old name would then decode as
                    // unknown.
                    encoder.encodeString(value.name)
                }
            }
        }

        /**
         * Map View
         *
         * Represents the recommended map view.
         */
        @Serializable
        data class MapView(
            val west: Double,   // Western longitude
            val south: Double,  // Southern latitude
            val east: Double,   // Eastern longitude
            val north: Double   // Northern latitude
        )

        /**
         * Address
         *
         * Represents address information.
         */
        @Serializable
        data class Address(
            val label: String,         // Formatted address label
            val countryCode: String? = null,     // Country code
            val countryName: String? = null,     // Country name
            val state: String? = null,           // State name
            val stateCode: String? = null,       // State code
            val county: String? = null,          // County name
            val city: String? = null,            // City name
            val district: String? = null,        // District name
            val street: String? = null,          // Street name
            val postalCode: String? = null,      // Postal code
            val houseNumber: String? = null      // House number
        )

        /**
         * Position
         *
         * Represents a geographical position of the item.
         */
        @Serializable
        data class Position(
            @SerialName("lat")
            val latitude: Double,  // Latitude
            @SerialName("lng")
            val longitude: Double  // Longitude
        )

        /**
         * Highlights
         *
         * Represents the location of highlighted text components.
         */
        @Serializable
        data class Highlights(
            val title: List<Highlight>,             // Highlighted title components
            val address: AddressHighlights? = null  // Highlighted address components
        ) {
            /**
             * Address Highlights
             */
            @Serializable
            data class AddressHighlights(
                val label: List<Highlight>  // Highlighted address label
            )
        }
    }

    /**
     * Highlight
     *
     * Represents the start and end indexes of a highlighted text component.
     */
    @Serializable
    data class Highlight(
        val start: Int,  // Start index of the highlight
        val end: Int     // End index of the highlight
    )
}
