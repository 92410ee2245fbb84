/*
 * Puts a chosen place at the head of the stored recent place search results, saves the new list
 * and emits it. getSource wraps getRecent in an observable source. getRecent reads the stored
 * results for the current location and builds the new list, then passes it to setRecent, which
 * writes the list and only after that emits it once and completes. An error from either the read
 * or the write goes straight to the callback, so nothing is emitted when either step fails.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory.Binding
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.repository.GeoRepository

class AddRecentPlaceSearchResultUseCase(
    private val executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<AddRecentPlaceSearchResultUseCase.Parameters, List<SearchResult>>(executionConfiguration) {

    private fun getRecent(parameters: Parameters, callback: Binding.Callback<List<SearchResult>>) = repository.getRecentPlaceSearchResults(parameters.currentLocation)
        .execute(
            executionConfiguration,
            freeze {
                callback.onError(it)
            },
            freeze { places ->
                // The selected place goes first, followed by the earlier places without it
                val recentSearchResults = mutableListOf<SearchResult>()
                // The copy keeps the title and marks the selected place as recent, so it is always
                // the first entry.
                recentSearchResults.add(parameters.place.copy(title = parameters.place.title, isRecent = true).freeze())
                // Only Place entries are kept, and the cap of 19 is applied before the selected
                // place is removed. With 25 stored places, the first 19 are kept. If the selected
                // place is among them, the list ends with 1 + 18 = 19 entries; otherwise it ends
                // with 1 + 19 = 20.
                recentSearchResults.addAll(places.filterIsInstance<SearchResult.Place>().take(19).filter { it.id != parameters.place.id }.freeze())

                setRecent(callback, recentSearchResults.freeze())
            },
            freeze {}
        )

    private fun setRecent(callback: Binding.Callback<List<SearchResult>>, recentSearchResults: List<SearchResult>) = repository.setRecentPlaceSearchResults(recentSearchResults)
        .execute(
            executionConfiguration,
            freeze {
                callback.onError(it)
            },
            freeze {
                // The result is emitted only once the write has succeeded, and onComplete follows
                // it, so each call produces one value.
                callback.onResult(recentSearchResults)
                callback.onComplete()
            }
        )

    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<List<SearchResult>> {
        return when (parameters) {
            // Null parameters give an error source, and no repository call is made.
            null -> ObservableUseCaseSource.error(InvalidStateException("Input search result must be set."))
            else -> UseCaseSourceFactory.createObservableUseCaseSource {
                getRecent(parameters, it)
            }
        }
    }

    data class Parameters(
        val place: SearchResult.Place,
        val currentLocation: GeoCoordinate?
    ) : UseCaseParameters()
}
