/*
 * Type token for the concrete HereGeoRepository, which is built for the GeoRepository key.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.repository.HereGeoRepository
import org.kodein.di.TypeReference

class HereGeoRepositorySingleton : TypeReference<HereGeoRepository>()
