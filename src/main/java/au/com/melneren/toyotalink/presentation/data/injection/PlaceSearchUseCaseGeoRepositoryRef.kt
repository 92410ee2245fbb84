/*
 * Gives Kodein a runtime type key for the GeoRepository of the place search use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.GeoRepository
import org.kodein.di.TypeReference

class PlaceSearchUseCaseGeoRepositoryRef : TypeReference<GeoRepository>()
