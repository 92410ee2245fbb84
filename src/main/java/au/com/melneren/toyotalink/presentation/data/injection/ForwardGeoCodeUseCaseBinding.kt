/*
 * Type token for ForwardGeoCodeUseCase, the key under which its singleton is bound.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import org.kodein.di.TypeReference

class ForwardGeoCodeUseCaseBinding : TypeReference<ForwardGeoCodeUseCase>()
