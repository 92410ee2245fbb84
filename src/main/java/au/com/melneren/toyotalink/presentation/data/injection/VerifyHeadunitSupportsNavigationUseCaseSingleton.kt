/*
 * Type token that names VerifyHeadunitSupportsNavigationUseCase as the type its singleton creator
 * builds in RepositoryModule.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.VerifyHeadunitSupportsNavigationUseCase
import org.kodein.di.TypeReference

class VerifyHeadunitSupportsNavigationUseCaseSingleton : TypeReference<VerifyHeadunitSupportsNavigationUseCase>()
