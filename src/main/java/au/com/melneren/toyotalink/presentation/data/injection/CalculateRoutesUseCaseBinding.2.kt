package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import org.kodein.di.TypeReference

/**
 * Carries CalculateRoutesUseCase in the generic superclass so erasure cannot lose it.
 */
class CalculateRoutesUseCaseBinding : TypeReference<CalculateRoutesUseCase>()
