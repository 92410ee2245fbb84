/*
 * Wraps the repository's headunit navigation check in a completable use case scheduled by the
 * supplied execution configuration, typed on the base UseCaseParameters.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.repository.UserRepository

/**
 * This use case verifies the headunit supports navigation.
 */
class VerifyHeadunitSupportsNavigationUseCase(
        executionConfiguration: ExecutionConfiguration,
        private val repository: UserRepository)
    : CompletableUseCase<UseCaseParameters>(executionConfiguration) {

    /**
     * The parameters argument is ignored, so null or any UseCaseParameters subtype yields the same
     * repository source.
     */
    override fun getSource(parameters: UseCaseParameters?): CompletableUseCaseSource =
            repository.verifyHeadunitSupportsNavigation()

    class Parameters(val value: Boolean) : UseCaseParameters()
}
