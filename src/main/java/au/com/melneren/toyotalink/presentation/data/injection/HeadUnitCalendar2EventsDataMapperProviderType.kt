package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.HeadUnitCalendar2EventsDataMapper
import org.kodein.di.TypeReference

/**
 * Captures HeadUnitCalendar2EventsDataMapper; it is a different key from the Calendar mapper.
 */
class HeadUnitCalendar2EventsDataMapperProviderType : TypeReference<HeadUnitCalendar2EventsDataMapper>()
