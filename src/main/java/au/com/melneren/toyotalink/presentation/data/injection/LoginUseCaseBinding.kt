/*
 * Type token for LoginUseCase, the key under which its singleton is bound.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.mytoyota.LoginUseCase
import org.kodein.di.TypeReference

class LoginUseCaseBinding : TypeReference<LoginUseCase>()
