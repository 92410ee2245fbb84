/*
 * Loads calendar events for a window from midnight today to midnight 21 days later through the
 * user repository, as a fire-and-forget call. execute() runs the base use case with no parameters
 * and an observer that ignores both the result and any error. The window is worked out inside
 * getSource each time the source is built.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.plusDays
import au.com.melneren.support.kotlin.time.withTimeAtStartOfDay
import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.usecase.observer.SingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.repository.UserRepository

class CacheTodaysCalendarEventsUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<UseCaseParameters, Response.Body>(executionConfiguration) {

    fun execute(): Disposable = super.execute(null, object : SingleUseCaseObserver<Response.Body>() {
        override fun onResult(result: Response.Body) {
            // NOP
        }

        override fun onError(error: Throwable) {
            // NOP
        }
    })

    override fun getSource(parameters: UseCaseParameters?): SingleUseCaseSource<Response.Body> {
        val from = DateTime().withTimeAtStartOfDay()
        // Example: run at 15:00 on the 3rd, from is 00:00 on the 3rd and to is 00:00 on the 24th,
        // since both start at the start of the day.
        val to = DateTime().withTimeAtStartOfDay().plusDays(21)
        return repository.getCalendarEvents(from, to)
    }
}
