/*
 * Subclassing TypeReference keeps the GeoRepository type at runtime, so Kodein can look it up for
 * that use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.GeoRepository
import org.kodein.di.TypeReference

class AddRecentPlaceSearchResultUseCaseGeoRepositoryRef : TypeReference<GeoRepository>()
