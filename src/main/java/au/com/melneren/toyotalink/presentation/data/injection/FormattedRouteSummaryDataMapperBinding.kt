/*
 * Lets the container create FormattedRouteSummaryDataMapper through its no-argument constructor.
 * The binding context is ignored, so the mapper gets no injected dependencies.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.FormattedRouteSummaryDataMapper
import org.kodein.di.bindings.NoArgBindingKodein

internal object FormattedRouteSummaryDataMapperBinding : (NoArgBindingKodein<*>) -> FormattedRouteSummaryDataMapper {
  override fun invoke(binding: NoArgBindingKodein<*>): FormattedRouteSummaryDataMapper = FormattedRouteSummaryDataMapper()
}
