package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetCalendarEventsUseCase
import org.kodein.di.TypeReference

/**
 * The anonymous supertype records GetCalendarEventsUseCase, which erasure would otherwise drop at
 * runtime.
 */
class GetCalendarEventsUseCaseBinding : TypeReference<GetCalendarEventsUseCase>()
