/*
 * Type token for the GeoRepository that the last-known-coordinate binding resolves.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.GeoRepository
import org.kodein.di.TypeReference

class GetLastKnownCoordinateUseCaseGeoRepositoryRef : TypeReference<GeoRepository>()
