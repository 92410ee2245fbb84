/*
 * Type token for AddRecentPlaceSearchResultUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.AddRecentPlaceSearchResultUseCase
import org.kodein.di.TypeReference

class AddRecentPlaceSearchResultUseCaseBinding : TypeReference<AddRecentPlaceSearchResultUseCase>()
