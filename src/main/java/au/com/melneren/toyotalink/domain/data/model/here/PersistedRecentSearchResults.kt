/*
 * Wraps recent search results in a serializable list, with a serializers module that decodes
 * stored SearchResult entries polymorphically.
 */
package au.com.melneren.toyotalink.domain.data.model.here

import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

@Serializable
data class PersistedRecentSearchResults(
    val results: List<SearchResult>
) {
    companion object {
        // Unrecognised search result types fall back to SearchResult.Unknown
        val serializersModule = SerializersModule {
            // The empty block registers the wrapper as a polymorphic base with no subclasses.
            polymorphic(PersistedRecentSearchResults::class) {}
            polymorphic(SearchResult::class) {
                // Chosen when the stored type discriminator matches no registered subclass.
                default { SearchResult.Unknown.serializer() }
            }
        }
    }
}
