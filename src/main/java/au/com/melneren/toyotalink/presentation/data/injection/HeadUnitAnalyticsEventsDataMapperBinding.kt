/*
 * Provides HeadUnitAnalyticsEventsDataMapper by plain construction. The binding context is
 * ignored, so resolving this mapper never triggers other lookups.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.HeadUnitAnalyticsEventsDataMapper
import org.kodein.di.bindings.NoArgBindingKodein

internal object HeadUnitAnalyticsEventsDataMapperBinding : (NoArgBindingKodein<*>) -> HeadUnitAnalyticsEventsDataMapper {
  override fun invoke(binding: NoArgBindingKodein<*>): HeadUnitAnalyticsEventsDataMapper = HeadUnitAnalyticsEventsDataMapper()
}
