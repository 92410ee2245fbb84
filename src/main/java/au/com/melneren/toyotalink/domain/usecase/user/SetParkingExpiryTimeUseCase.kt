/*
 * Stores the parking expiry time through the user repository as a completable use case; Parameters
 * holds an optional DateTime and getSource passes it along.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.repository.UserRepository

class SetParkingExpiryTimeUseCase(
        executionConfiguration: ExecutionConfiguration,
        private val repository: UserRepository)
    : CompletableUseCase<SetParkingExpiryTimeUseCase.Parameters>(executionConfiguration) {

    /**
     * Both null parameters and a null time reach the repository as null.
     */
    override fun getSource(parameters: Parameters?): CompletableUseCaseSource =
            repository.setParkingExpiryTime(parameters?.time)

    class Parameters(time: DateTime?) : UseCaseParameters() {
        // A non-null time is rebuilt with the DateTime constructor, so the field holds a new
        // instance rather than the caller's object.
        val time = time?.let { DateTime(time) }
    }
}
