/*
 * Logs in to My Toyota, reusing a process-wide cached session when the same username and password
 * arrive again. Missing or empty credentials fail at once; otherwise a repository login runs, and
 * its session replaces the cache along with the credentials that produced it.
 */
package au.com.melneren.toyotalink.domain.usecase.mytoyota

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.mytoyota.Session
import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository
import co.touchlab.stately.concurrency.value

/**
 * Gets the current session for My Toyota.
 */
class LoginUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: MyToyotaRepository
) : SingleUseCase<LoginUseCase.Parameters, Session>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): SingleUseCaseSource<Session> =
        if (parameters?.username.isNullOrEmpty() || parameters?.password.isNullOrEmpty()) {
            SingleUseCaseSource.error(
                InvalidStateException(
                    "A username and password must be provided"
                )
            )
        } else if (hasValidCachedSession(parameters!!)) {
            SingleUseCaseSource.just(cachedSession.value!!.session)
        } else {
            // Only a successful login overwrites the cache; a failed one leaves the previous entry
            // in place.
            repository.login(parameters.username, parameters.password).map {
                    session -> cachedSession.value = CachedSession(session, parameters)
                session
            }
        }

    /**
     * Data class equality compares username and password, so changing either one forces a new
     * login.
     */
    private fun hasValidCachedSession(parameters: Parameters): Boolean =
        cachedSession.value?.credentials == parameters

    data class Parameters(
        val username: String,
        val password: String
    ) : UseCaseParameters()
}
