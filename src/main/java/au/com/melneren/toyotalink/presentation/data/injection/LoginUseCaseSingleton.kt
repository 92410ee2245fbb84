/*
 * Type token that names LoginUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.mytoyota.LoginUseCase
import org.kodein.di.TypeReference

class LoginUseCaseSingleton : TypeReference<LoginUseCase>()
