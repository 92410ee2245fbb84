/*
 * Runs a category search around a centre point through GeoRepository, after giving the radius a
 * default and a cap. Null parameters give an error source instead of a search.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import kotlin.math.min

class CategorySearchUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<CategorySearchUseCase.Parameters, List<SearchResult>>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<List<SearchResult>> {
        // A null radius becomes 5000 m, and any radius above 10000 m is cut down to 10000. For
        // example, 25000 gives 10000 and 3000 stays 3000. There is no lower bound, so zero or a
        // negative value is passed through unchanged.
        return when (parameters) {
            null -> ObservableUseCaseSource.error(InvalidStateException("GeoCoordinate must be provided"))
            else -> repository.categorySearch(
                parameters.searchCategory,
                parameters.searchCenter,
                min(parameters.radiusInMeters ?: DEFAULT_SEARCH_RADIUS, MAX_SEARCH_RADIUS),
                parameters.currentLocation
            )
        }
    }

    /**
     * The radius default applies only when the argument is left out. An explicit null gets the
     * same 5000 through getSource.
     */
    data class Parameters(
        val searchCenter: GeoCoordinate,
        val searchCategory: SearchCategory,
        val radiusInMeters: Long? = DEFAULT_SEARCH_RADIUS,
        val currentLocation: GeoCoordinate?
    ) : UseCaseParameters()

    /**
     * These constants serve both as the Parameters default and as the cap in getSource, so
     * changing one value here changes both uses.
     */
    private companion object {
        const val DEFAULT_SEARCH_RADIUS = 5000L
        const val MAX_SEARCH_RADIUS = 10000L
    }
}
