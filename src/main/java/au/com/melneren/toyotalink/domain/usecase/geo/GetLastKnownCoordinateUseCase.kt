/*
 * Exposes the repository's last known GeoCoordinate as an observable use case source.
 */
package au.com.melneren.toyotalink.domain.usecase.geo

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.repository.GeoRepository

class GetLastKnownCoordinateUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: GeoRepository
) : ObservableUseCase<UseCaseParameters, GeoCoordinate>(executionConfiguration) {

    /**
     * Parameters are ignored, so null or any UseCaseParameters give the same result; the
     * repository property is read again on every getSource call.
     */
    override fun getSource(parameters: UseCaseParameters?): ObservableUseCaseSource<GeoCoordinate> =
        repository.lastKnownCoordinate

}
