/*
 * Type token that names PlaceSearchUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.PlaceSearchUseCase
import org.kodein.di.TypeReference

class PlaceSearchUseCaseSingleton : TypeReference<PlaceSearchUseCase>()
