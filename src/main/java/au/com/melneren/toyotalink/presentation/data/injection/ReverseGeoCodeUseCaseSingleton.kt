/*
 * Type token that names ReverseGeoCodeUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import org.kodein.di.TypeReference

class ReverseGeoCodeUseCaseSingleton : TypeReference<ReverseGeoCodeUseCase>()
