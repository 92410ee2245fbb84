/*
 * Type token that names ForwardGeoCodeUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import org.kodein.di.TypeReference

class ForwardGeoCodeUseCaseSingleton : TypeReference<ForwardGeoCodeUseCase>()
