/*
 * Resolves a GeoCoordinate to a Location through GeoRepository.reverseGeoCode, the
 * coordinate-keyed counterpart of forward geocoding.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.repository.GeoRepository

class ReverseGeoCodeUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<ReverseGeoCodeUseCase.Parameters, Location>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): ObservableUseCaseSource<Location> {
        // Since also is inline, this return leaves getSource directly, so the error line below
        // runs only when parameters is null.
        parameters?.also {
            return repository.reverseGeoCode(it.geoCoordinate)
        }

        return ObservableUseCaseSource.error(InvalidStateException("GeoCoordinate must be provided"))
    }

    /**
     * The single non-null coordinate guarantees a value to look up whenever a Parameters object is
     * present.
     */
    data class Parameters(val geoCoordinate: GeoCoordinate) : UseCaseParameters()
}
