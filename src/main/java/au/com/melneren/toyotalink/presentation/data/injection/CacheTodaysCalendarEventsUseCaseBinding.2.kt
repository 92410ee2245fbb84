package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.CacheTodaysCalendarEventsUseCase
import org.kodein.di.TypeReference

/**
 * Subclassing preserves CacheTodaysCalendarEventsUseCase as a type Kodein can read at runtime.
 */
class CacheTodaysCalendarEventsUseCaseBinding : TypeReference<CacheTodaysCalendarEventsUseCase>()
