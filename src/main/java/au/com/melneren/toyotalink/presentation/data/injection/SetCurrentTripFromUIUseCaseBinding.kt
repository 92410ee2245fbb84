/*
 * Type token for SetCurrentTripFromUIUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripFromUIUseCase
import org.kodein.di.TypeReference

class SetCurrentTripFromUIUseCaseBinding : TypeReference<SetCurrentTripFromUIUseCase>()
