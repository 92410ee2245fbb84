/*
 * Turns a free-text address into a Location by delegating to GeoRepository.forwardGeoCode, with
 * the ExecutionConfiguration passed up to the ObservableUseCase base.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.repository.GeoRepository

class ForwardGeoCodeUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<ForwardGeoCodeUseCase.Parameters, Location>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<Location> {
        // Because also is inline, the return inside it exits getSource itself, so the repository
        // is queried only when parameters is non-null; a null parameters falls through to the
        // error source.
        parameters?.also {
            return repository.forwardGeoCode(it.address)
        }

        return ObservableUseCaseSource.error(InvalidStateException("Address must be provided"))
    }

    data class Parameters(val address: String) : UseCaseParameters()
}
