package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.service.HEREMapsInitializer
import org.kodein.di.TypeReference

/**
 * Captures HEREMapsInitializer as a runtime type key for one binding.
 */
class HEREMapsInitializerSingletonType : TypeReference<HEREMapsInitializer>()
