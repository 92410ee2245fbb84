/*
 * Fetches the parking expiry time from the user repository as a single result, ignoring any
 * parameters. The DateTime is wrapped in NullableValue, so a result may carry no time.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.repository.UserRepository

class GetParkingExpiryTimeUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<UseCaseParameters, NullableValue<DateTime>>(executionConfiguration) {

    /**
     * The repository's source is returned with no mapping.
     */
    override fun getSource(parameters: UseCaseParameters?): SingleUseCaseSource<NullableValue<DateTime>> = repository.getParkingExpiryTime()
}
