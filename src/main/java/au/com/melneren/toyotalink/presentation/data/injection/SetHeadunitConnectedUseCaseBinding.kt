/*
 * Type token for SetHeadunitConnectedUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConnectedUseCase
import org.kodein.di.TypeReference

class SetHeadunitConnectedUseCaseBinding : TypeReference<SetHeadunitConnectedUseCase>()
