/*
 * Asks the user repository whether an app update is available, as a single-result use case with
 * unused parameters. The answer is a NullableValue that may hold an AppUpdateDetail or nothing.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.domain.repository.UserRepository

class CheckForAppUpdateUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<UseCaseParameters, NullableValue<AppUpdateDetail>>(executionConfiguration) {

    /**
     * The repository's source is returned as is, with no mapping.
     */
    override fun getSource(parameters: UseCaseParameters?): SingleUseCaseSource<NullableValue<AppUpdateDetail>> =
        repository.checkForAppUpdate()
}
