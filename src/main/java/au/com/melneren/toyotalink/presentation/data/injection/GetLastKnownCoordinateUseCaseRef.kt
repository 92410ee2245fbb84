/*
 * Keeps GetLastKnownCoordinateUseCase as a generic superclass argument so Kodein can read it.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import org.kodein.di.TypeReference

class GetLastKnownCoordinateUseCaseRef : TypeReference<GetLastKnownCoordinateUseCase>()
