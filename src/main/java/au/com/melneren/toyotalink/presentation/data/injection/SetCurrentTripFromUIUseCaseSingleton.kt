/*
 * Type token that names SetCurrentTripFromUIUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripFromUIUseCase
import org.kodein.di.TypeReference

class SetCurrentTripFromUIUseCaseSingleton : TypeReference<SetCurrentTripFromUIUseCase>()
