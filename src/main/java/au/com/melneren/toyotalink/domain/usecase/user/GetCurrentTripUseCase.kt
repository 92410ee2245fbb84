/*
 * Fetches the current trip from the user repository as a single result, ignoring any parameters.
 * The result is a NullableValue<Trip.Current>, so it can arrive holding no trip.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.UserRepository

class GetCurrentTripUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<UseCaseParameters, NullableValue<Trip.Current>>(executionConfiguration) {

    /**
     * GetMatchesCurrentTripUseCase makes this same repository call.
     */
    override fun getSource(parameters: UseCaseParameters?): SingleUseCaseSource<NullableValue<Trip.Current>> =
        repository.getCurrentTrip()
}
