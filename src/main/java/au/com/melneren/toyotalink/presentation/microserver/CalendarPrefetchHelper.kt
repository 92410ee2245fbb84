package au.com.melneren.toyotalink.presentation.microserver

import au.com.melneren.toyotalink.domain.usecase.user.CacheTodaysCalendarEventsUseCase
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Reads the calendar events the head unit asks for ahead of its request, so that the calendar
 * modules answer from the repository's cache.
 */
class CalendarPrefetchHelper(override val kodein: Kodein) : KodeinAware {

    private val cacheTodaysCalendarEventsUseCase: CacheTodaysCalendarEventsUseCase by instance()

    /**
     * Starts reading the events from today on into the cache; the result and any error are dropped.
     */
    fun start() {
        cacheTodaysCalendarEventsUseCase.execute()
    }
}
