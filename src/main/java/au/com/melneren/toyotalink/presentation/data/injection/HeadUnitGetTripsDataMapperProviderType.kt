package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.deprecated.data.mapper.HeadUnitGetTripsDataMapper
import org.kodein.di.TypeReference

/**
 * Captures HeadUnitGetTripsDataMapper as a runtime type key for one binding.
 */
internal class HeadUnitGetTripsDataMapperProviderType : TypeReference<HeadUnitGetTripsDataMapper>()
