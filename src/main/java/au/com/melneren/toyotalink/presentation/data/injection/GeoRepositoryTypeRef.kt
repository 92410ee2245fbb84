/*
 * Captures the GeoRepository type for ForwardGeoCodeUseCaseProvider's container lookup.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.GeoRepository
import org.kodein.di.TypeReference

class GeoRepositoryTypeRef : TypeReference<GeoRepository>()
