/*
 * Checks route request parameters and then returns the source from GeoRepository.calculateRoutes
 * directly. When the input is invalid, an error source is returned instead and the repository is
 * never called.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.repository.GeoRepository

class CalculateRoutesUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<CalculateRoutesUseCase.Parameters, List<Route>>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<List<Route>> {
        // Rejects null parameters and an empty waypoints or routeOptions list. Both lists are
        // declared non-null, so isNullOrEmpty here tests only for emptiness.
        if (parameters == null || parameters.waypoints.isNullOrEmpty() || parameters.routeOptions.isNullOrEmpty()) {
            return ObservableUseCaseSource.error(InvalidStateException("waypoints must have more than one value and travel modes must be provided"))
        }

        return repository.calculateRoutes(parameters.waypoints, parameters.routeOptions)
    }

    data class Parameters(
        val waypoints: List<GeoCoordinate>,
        val routeOptions: List<RouteOptions>
    ) : UseCaseParameters()
}
