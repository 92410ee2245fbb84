package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.repository.GeoRepository

/**
 * Retrieves recent [SearchResult]s, at most [Parameters.maxResults] (defaulting to
 * [Parameters.MAX_RESULTS]) unless that is [Parameters.INFINITE_RESULTS].
 *
 * @property executionConfiguration the provided [ExecutionConfiguration]
 * @param repository the injected [GeoRepository]
 */
class GetRecentPlaceSearchResultsUseCase(
    val executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<GetRecentPlaceSearchResultsUseCase.Parameters, List<SearchResult>>(
    executionConfiguration
) {
    /**
     * The repository source runs under this use case's execution configuration, and its error,
     * result and completion are passed straight to the outer callback.
     */
    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<List<SearchResult>> =
        UseCaseSourceFactory.createObservableUseCaseSource { callback ->
            repository.getRecentPlaceSearchResults(parameters?.currentLocation)
                .execute(
                    executionConfiguration,
                    freeze { error -> callback.onError(error) },
                    freeze { result ->
                        callback.onResult(
                            when {
                                // Only an explicit INFINITE_RESULTS keeps the whole list. Null
                                // parameters fall back to MAX_RESULTS, so five results become
                                // three. maxResults must otherwise be zero or more, because take
                                // rejects any other negative count.
                                parameters != null &&
                                    parameters.maxResults == Parameters.INFINITE_RESULTS ->
                                    result
                                else -> result.take(parameters?.maxResults ?: Parameters.MAX_RESULTS)
                            }
                        )
                    },
                    freeze { callback.onComplete() }
                )
        }

    /**
     * [UseCaseParameters] for [GetRecentPlaceSearchResultsUseCase]
     *
     * @property maxResults the maximum number of results to return. Defaults to [MAX_RESULTS],
     * [INFINITE_RESULTS] for no maximum
     * @property currentLocation the current [GeoCoordinate] of the possessor of the result, when
     * provided, the result will customise the search result if a search result could possible
     * benefit from knowing the current actual location, i.e. to localise the result
     */
    data class Parameters(
        val maxResults: Int = MAX_RESULTS,
        val currentLocation: GeoCoordinate?
    ) : UseCaseParameters() {
        companion object {
            // Marks no maximum on the number of results
            const val INFINITE_RESULTS = -1
            /**
             * This is the cap when maxResults is not given or parameters are null.
             */
            const val MAX_RESULTS = 3
        }
    }
}
