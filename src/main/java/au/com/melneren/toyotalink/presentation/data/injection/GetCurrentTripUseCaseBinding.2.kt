package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import org.kodein.di.TypeReference

/**
 * Kodein reads GetCurrentTripUseCase from this class's generic superclass at runtime.
 */
class GetCurrentTripUseCaseBinding : TypeReference<GetCurrentTripUseCase>()
