/*
 * Type token that names GetCalendarEventsUseCase as the built type of its RepositoryModule
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetCalendarEventsUseCase
import org.kodein.di.TypeReference

class GetCalendarEventsUseCaseSingleton : TypeReference<GetCalendarEventsUseCase>()
