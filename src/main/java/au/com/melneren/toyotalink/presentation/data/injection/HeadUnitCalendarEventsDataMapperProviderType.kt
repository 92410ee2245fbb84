package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.HeadUnitCalendarEventsDataMapper
import org.kodein.di.TypeReference

/**
 * Captures HeadUnitCalendarEventsDataMapper; it is a different key from the Calendar2 mapper.
 */
class HeadUnitCalendarEventsDataMapperProviderType : TypeReference<HeadUnitCalendarEventsDataMapper>()
