/*
 * Type token for SetCurrentTripUseCase, the key under which RepositoryModule binds its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import org.kodein.di.TypeReference

class SetCurrentTripUseCaseBinding : TypeReference<SetCurrentTripUseCase>()
