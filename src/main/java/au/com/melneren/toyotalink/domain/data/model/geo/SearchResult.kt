/*
 * Models search results as a sealed hierarchy that kotlinx.serialization handles polymorphically,
 * picking the subclass from each entry's type name.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SearchResult {
    /**
     * Declared here so callers can read a title from any result without checking its subtype.
     */
    abstract val title: String
    abstract val highlightedTitle: String?

    @Serializable
    data class Unknown(
        override val title: String,
        override val highlightedTitle: String?
    ) : SearchResult()

    /**
     * The serial name below is the type value that selects Place when decoding; fields with
     * defaults may be missing from the input.
     */
    @Serializable
    @SerialName("urn:nlp-types:place")
    data class Place(
        override val title: String,
        override val highlightedTitle: String? = null,
        val vicinity: String,
        val highlightedVicinity: String? = null,
        val distance: Long,
        val id: String,
        val isRecent: Boolean = false,
        val coordinate: GeoCoordinate? = null,
        val boundingBox: BoundingBox? = null
    ) : SearchResult()

    @Serializable
    @SerialName("urn:nlp-types:search")
    data class Search(
        override val title: String,
        override val highlightedTitle: String? = null,
        val resultType: String?
    ) : SearchResult()
}
