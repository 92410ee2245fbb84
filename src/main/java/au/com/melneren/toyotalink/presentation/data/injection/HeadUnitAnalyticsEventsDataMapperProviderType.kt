package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.HeadUnitAnalyticsEventsDataMapper
import org.kodein.di.TypeReference

/**
 * Captures HeadUnitAnalyticsEventsDataMapper as a runtime type key for one binding.
 */
class HeadUnitAnalyticsEventsDataMapperProviderType : TypeReference<HeadUnitAnalyticsEventsDataMapper>()
