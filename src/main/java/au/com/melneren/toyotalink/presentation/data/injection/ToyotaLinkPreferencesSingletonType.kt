package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.store.ToyotaLinkPreferences
import org.kodein.di.TypeReference

/**
 * Captures ToyotaLinkPreferences as a runtime type key for one binding.
 */
class ToyotaLinkPreferencesSingletonType : TypeReference<ToyotaLinkPreferences>()
