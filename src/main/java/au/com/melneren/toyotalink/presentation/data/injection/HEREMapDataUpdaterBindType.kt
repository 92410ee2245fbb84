package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.service.HEREMapDataUpdater
import org.kodein.di.TypeReference

/**
 * Captures HEREMapDataUpdater as a runtime type key for one binding.
 */
class HEREMapDataUpdaterBindType : TypeReference<HEREMapDataUpdater>()
