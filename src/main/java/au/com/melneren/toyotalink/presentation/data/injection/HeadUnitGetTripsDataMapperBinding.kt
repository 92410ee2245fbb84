/*
 * Provides HeadUnitGetTripsDataMapper, from the deprecated mapper package, through its no-argument
 * constructor, with no container lookups.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.deprecated.data.mapper.HeadUnitGetTripsDataMapper
import org.kodein.di.bindings.NoArgBindingKodein

internal object HeadUnitGetTripsDataMapperBinding : (NoArgBindingKodein<*>) -> HeadUnitGetTripsDataMapper {
  override fun invoke(binding: NoArgBindingKodein<*>): HeadUnitGetTripsDataMapper = HeadUnitGetTripsDataMapper()
}
