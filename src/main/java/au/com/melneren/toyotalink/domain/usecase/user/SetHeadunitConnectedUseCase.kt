/*
 * Records whether the headunit is connected by passing a flag from Parameters to the user
 * repository, wrapped as a completable use case under the supplied execution configuration.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.repository.UserRepository

class SetHeadunitConnectedUseCase(
        executionConfiguration: ExecutionConfiguration,
        private val repository: UserRepository)
    : CompletableUseCase<SetHeadunitConnectedUseCase.Parameters>(executionConfiguration) {

    /**
     * Comparing with true turns null parameters into false, so a missing Parameters is sent as
     * disconnected.
     */
    override fun getSource(parameters: Parameters?): CompletableUseCaseSource =
            repository.setHeadunitConnected(parameters?.isConnected == true)

    data class Parameters(val isConnected: Boolean) : UseCaseParameters()
}
