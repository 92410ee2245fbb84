/*
 * Type token that names CacheTodaysCalendarEventsUseCase as the instance type of its singleton in
 * RepositoryModule.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.CacheTodaysCalendarEventsUseCase
import org.kodein.di.TypeReference

class CacheTodaysCalendarEventsUseCaseSingleton : TypeReference<CacheTodaysCalendarEventsUseCase>()
