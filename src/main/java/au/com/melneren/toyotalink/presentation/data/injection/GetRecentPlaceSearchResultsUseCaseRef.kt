/*
 * Keeps GetRecentPlaceSearchResultsUseCase in the superclass signature so TT can turn it into a
 * type token.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.GetRecentPlaceSearchResultsUseCase
import org.kodein.di.TypeReference

class GetRecentPlaceSearchResultsUseCaseRef : TypeReference<GetRecentPlaceSearchResultsUseCase>()
