/*
 * Reads the head unit status from the user repository as a single-result use case; parameters are
 * unused, so it may run with null.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.user.HeadunitStatus
import au.com.melneren.toyotalink.domain.repository.UserRepository

class GetHeadunitStatusUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<UseCaseParameters, HeadunitStatus>(executionConfiguration) {

    /**
     * Unlike the trip results, the status is not wrapped in NullableValue.
     */
    override fun getSource(parameters: UseCaseParameters?): SingleUseCaseSource<HeadunitStatus> = repository.getHeadunitStatus()
}
