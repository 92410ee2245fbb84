package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.deprecated.data.mapper.HeadUnitGetCurrentTripDataMapper
import org.kodein.di.TypeReference

/**
 * Captures HeadUnitGetCurrentTripDataMapper as a runtime type key for one binding.
 */
internal class HeadUnitGetCurrentTripDataMapperProviderType : TypeReference<HeadUnitGetCurrentTripDataMapper>()
