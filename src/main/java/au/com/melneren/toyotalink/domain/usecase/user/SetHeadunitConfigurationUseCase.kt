/*
 * Exposes the user repository's write of the headunit configuration as a completable use case run
 * under the supplied execution configuration; the caller wraps the configuration in Parameters and
 * getSource hands it straight to the repository.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.HeadunitConfiguration
import au.com.melneren.toyotalink.domain.repository.UserRepository

class SetHeadunitConfigurationUseCase(
        executionConfiguration: ExecutionConfiguration,
        private val repository: UserRepository)
    : CompletableUseCase<SetHeadunitConfigurationUseCase.Parameters>(executionConfiguration) {

    /**
     * Null parameters forward null to the repository instead of raising an error here.
     */
    override fun getSource(parameters: Parameters?): CompletableUseCaseSource =
            repository.setHeadunitConfiguration(parameters?.headunitConfiguration)

    data class Parameters(val headunitConfiguration: HeadunitConfiguration) : UseCaseParameters()
}
