/*
 * Type token for SetHeadunitConfigurationUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConfigurationUseCase
import org.kodein.di.TypeReference

class SetHeadunitConfigurationUseCaseBinding : TypeReference<SetHeadunitConfigurationUseCase>()
