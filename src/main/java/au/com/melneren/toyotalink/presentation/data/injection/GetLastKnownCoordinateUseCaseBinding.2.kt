package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import org.kodein.di.TypeReference

/**
 * GetLastKnownCoordinateUseCase is recorded in the superclass so erasure cannot drop it.
 */
class GetLastKnownCoordinateUseCaseBinding : TypeReference<GetLastKnownCoordinateUseCase>()
