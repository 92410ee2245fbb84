package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.data.mapper.FormattedRouteSummaryDataMapper
import org.kodein.di.TypeReference

/**
 * Captures FormattedRouteSummaryDataMapper as a runtime type key for one binding.
 */
class FormattedRouteSummaryDataMapperProviderType : TypeReference<FormattedRouteSummaryDataMapper>()
