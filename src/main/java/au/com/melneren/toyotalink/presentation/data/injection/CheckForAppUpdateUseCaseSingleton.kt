/*
 * Type token that names CheckForAppUpdateUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.CheckForAppUpdateUseCase
import org.kodein.di.TypeReference

class CheckForAppUpdateUseCaseSingleton : TypeReference<CheckForAppUpdateUseCase>()
