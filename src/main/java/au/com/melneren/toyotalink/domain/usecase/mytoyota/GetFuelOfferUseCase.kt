/*
 * Fetches fuel offers for an existing My Toyota session by passing that session straight to the
 * repository; without parameters it returns an error source instead.
 */
package au.com.melneren.toyotalink.domain.usecase.mytoyota

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.mytoyota.Session
import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository

/**
 * Get Fuel Offers.
 */
class GetFuelOfferUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: MyToyotaRepository
) : SingleUseCase<GetFuelOfferUseCase.Parameters, FuelOffer>(executionConfiguration) {

    /**
     * Null parameters yield an InvalidStateException source, and the repository is not called at
     * all.
     */
    override fun getSource(parameters: Parameters?): SingleUseCaseSource<FuelOffer> =
        parameters?.let {
            repository.getFuelOffers(it.session)
        } ?: SingleUseCaseSource.error(
            InvalidStateException(
                "A session must be provided"
            )
        )

    /**
     * Carries only the session; no other input reaches the repository.
     */
    data class Parameters(
        val session: Session
    ) : UseCaseParameters()
}
