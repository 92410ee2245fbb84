/*
 * Provides HeadUnitCalendar2EventsDataMapper through its no-argument constructor. The binding
 * context is ignored, so the mapper depends on nothing else in the container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.HeadUnitCalendar2EventsDataMapper
import org.kodein.di.bindings.NoArgBindingKodein

internal object HeadUnitCalendar2EventsDataMapperBinding :  (NoArgBindingKodein<*>) -> HeadUnitCalendar2EventsDataMapper {
  override fun invoke(binding: NoArgBindingKodein<*>): HeadUnitCalendar2EventsDataMapper = HeadUnitCalendar2EventsDataMapper()
}
