/*
 * Type token that names AddRecentPlaceSearchResultUseCase as the type its singleton creator builds
 * in RepositoryModule.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.AddRecentPlaceSearchResultUseCase
import org.kodein.di.TypeReference

class AddRecentPlaceSearchResultUseCaseSingleton : TypeReference<AddRecentPlaceSearchResultUseCase>()
