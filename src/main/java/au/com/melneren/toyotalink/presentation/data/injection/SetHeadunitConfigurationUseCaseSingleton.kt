/*
 * Type token that names SetHeadunitConfigurationUseCase as the type its RepositoryModule singleton
 * creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConfigurationUseCase
import org.kodein.di.TypeReference

class SetHeadunitConfigurationUseCaseSingleton : TypeReference<SetHeadunitConfigurationUseCase>()
