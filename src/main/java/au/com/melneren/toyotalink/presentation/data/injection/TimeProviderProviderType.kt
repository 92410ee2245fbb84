package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.time.TimeProvider
import org.kodein.di.TypeReference

/**
 * Captures TimeProvider as a runtime type key for one binding.
 */
class TimeProviderProviderType : TypeReference<TimeProvider>()
