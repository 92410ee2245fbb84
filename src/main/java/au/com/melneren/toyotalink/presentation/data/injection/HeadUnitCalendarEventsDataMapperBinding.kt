/*
 * Provides HeadUnitCalendarEventsDataMapper by direct construction. No container lookups happen,
 * so no other binding has to be registered for it to resolve.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.HeadUnitCalendarEventsDataMapper
import org.kodein.di.bindings.NoArgBindingKodein

internal object HeadUnitCalendarEventsDataMapperBinding : (NoArgBindingKodein<*>) -> HeadUnitCalendarEventsDataMapper {
  override fun invoke(binding: NoArgBindingKodein<*>): HeadUnitCalendarEventsDataMapper = HeadUnitCalendarEventsDataMapper()
}
