/*
 * Saves recent place search results. It keeps only Place entries, caps them at twenty, marks each
 * as recent and hands the frozen list to the geo repository; without parameters it returns an
 * error source instead.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.repository.GeoRepository

/**
 * Set recent search results.
 */
class SetRecentPlaceSearchResultsUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : CompletableUseCase<SetRecentPlaceSearchResultsUseCase.Parameters>(executionConfiguration) {

    companion object {
        /**
         * The cap is applied after filtering, so non-Place entries never use up any of the twenty
         * slots.
         */
        private const val MAX_SEARCH_RESULTS = 20
    }

    override fun getSource(parameters: Parameters?): CompletableUseCaseSource =
        parameters?.let {
            // With 30 results of which 25 are places, the first 20 places are kept in their
            // original order.
            val recentSearchResults = it.recentSearchResults
                .filterIsInstance<SearchResult.Place>()
                .take(MAX_SEARCH_RESULTS)
                .map { itPlace ->
                    itPlace.copy(title = itPlace.title, isRecent = true)
                }.freeze()

            repository.setRecentPlaceSearchResults(recentSearchResults)
        } ?: CompletableUseCaseSource.error(
            InvalidStateException(
                "Recent search results must be provided"
            )
        )

    /**
     * May hold any SearchResult kind; only Place entries reach the repository.
     */
    data class Parameters(val recentSearchResults: List<SearchResult>) : UseCaseParameters()
}
