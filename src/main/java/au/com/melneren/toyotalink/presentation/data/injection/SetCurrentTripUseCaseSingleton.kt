/*
 * Type token that names SetCurrentTripUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import org.kodein.di.TypeReference

class SetCurrentTripUseCaseSingleton : TypeReference<SetCurrentTripUseCase>()
