/*
 * Type token for PlaceSearchUseCase, the key under which RepositoryModule binds its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.PlaceSearchUseCase
import org.kodein.di.TypeReference

class PlaceSearchUseCaseBinding : TypeReference<PlaceSearchUseCase>()
