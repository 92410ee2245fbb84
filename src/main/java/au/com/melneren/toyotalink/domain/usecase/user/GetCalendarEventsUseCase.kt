/*
 * Loads calendar events between two caller-supplied times from the user repository. getSource
 * needs a Parameters instance; with null it never calls the repository and returns an error source
 * holding InvalidStateException.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.repository.UserRepository

class GetCalendarEventsUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<GetCalendarEventsUseCase.Parameters, Response.Body>(executionConfiguration) {

    /**
     * The failure is delivered through the returned source rather than thrown from this method.
     */
    override fun getSource(parameters: GetCalendarEventsUseCase.Parameters?): SingleUseCaseSource<Response.Body> =
        parameters?.let { repository.getCalendarEvents(it.from, it.to) } ?: SingleUseCaseSource.error(
            InvalidStateException("Date and time 'from' and 'to' filters must be provided")
        )

    class Parameters(from: DateTime, to: DateTime) : UseCaseParameters() {
        // The constructor does not compare from and to; they reach the repository in the order
        // given.
        val from = DateTime(from)
        val to = DateTime(to)
    }

}
