/*
 * Searches for places matching a text query around a centre coordinate by passing all four
 * Parameters values unchanged to GeoRepository.placeSearch. When no Parameters object is supplied,
 * the caller gets an error source and the repository is not called.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.repository.GeoRepository

class PlaceSearchUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<PlaceSearchUseCase.Parameters, List<SearchResult>>(executionConfiguration) {

    /**
     * A null parameters skips run and falls through to the error source, so the repository is
     * never called without both a query and a search centre.
     */
    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<List<SearchResult>> =
        parameters?.run {
            // Inside run the fields resolve against Parameters; radiusInMeters and currentLocation
            // are forwarded even when null, leaving their meaning to the repository.
            repository.placeSearch(
                query,
                searchCenter,
                radiusInMeters,
                currentLocation
            )
        } ?: ObservableUseCaseSource.error(
            InvalidStateException(
                "Query and search center must be provided"
            )
        )

    /**
     * [UseCaseParameters] for [PlaceSearchUseCase]
     *
     * @property query the [String] to search for locations by
     * @property searchCenter the center point to base searches around
     * @property radiusInMeters optional radius to base the center of search from
     */
    data class Parameters(
        val query: String,
        val searchCenter: GeoCoordinate,
        val radiusInMeters: Long? = null,
        val currentLocation: GeoCoordinate?
    ) : UseCaseParameters()
}
