/*
 * Type token for GeoRepository, the only key under which HereGeoRepository is bound.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.GeoRepository
import org.kodein.di.TypeReference

class GeoRepositoryBinding : TypeReference<GeoRepository>()
