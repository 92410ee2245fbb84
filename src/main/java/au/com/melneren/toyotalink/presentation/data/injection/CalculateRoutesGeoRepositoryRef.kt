/*
 * Supplies the GeoRepository type token resolved as the second argument of CalculateRoutesUseCase.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.GeoRepository
import org.kodein.di.TypeReference

class CalculateRoutesGeoRepositoryRef : TypeReference<GeoRepository>()
