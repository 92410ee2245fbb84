/*
 * Type token that names SetHeadunitConnectedUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConnectedUseCase
import org.kodein.di.TypeReference

class SetHeadunitConnectedUseCaseSingleton : TypeReference<SetHeadunitConnectedUseCase>()
