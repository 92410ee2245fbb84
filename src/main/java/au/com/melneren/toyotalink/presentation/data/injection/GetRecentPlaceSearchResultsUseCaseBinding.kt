/*
 * Subclassing TypeReference keeps GetRecentPlaceSearchResultsUseCase readable at runtime, as the
 * key under which RepositoryModule binds its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.GetRecentPlaceSearchResultsUseCase
import org.kodein.di.TypeReference

class GetRecentPlaceSearchResultsUseCaseBinding : TypeReference<GetRecentPlaceSearchResultsUseCase>()
