/*
 * Type token for VerifyHeadunitSupportsNavigationUseCase, the key under which RepositoryModule
 * binds its singleton at runtime.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.VerifyHeadunitSupportsNavigationUseCase
import org.kodein.di.TypeReference

class VerifyHeadunitSupportsNavigationUseCaseBinding : TypeReference<VerifyHeadunitSupportsNavigationUseCase>()
