/*
 * Type token for CheckForAppUpdateUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.CheckForAppUpdateUseCase
import org.kodein.di.TypeReference

class CheckForAppUpdateUseCaseBinding : TypeReference<CheckForAppUpdateUseCase>()
