/*
 * Provides HeadUnitGetCurrentTripDataMapper, from the domain's deprecated mapper package, by
 * calling its no-argument constructor without consulting the container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.deprecated.data.mapper.HeadUnitGetCurrentTripDataMapper
import org.kodein.di.bindings.NoArgBindingKodein

internal object HeadUnitGetCurrentTripDataMapperBinding : (NoArgBindingKodein<*>) -> HeadUnitGetCurrentTripDataMapper {
  override fun invoke(binding: NoArgBindingKodein<*>): HeadUnitGetCurrentTripDataMapper = HeadUnitGetCurrentTripDataMapper()
}
