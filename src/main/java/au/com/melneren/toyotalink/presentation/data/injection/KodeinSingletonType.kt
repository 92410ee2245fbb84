package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

/**
 * Captures the Kodein container type itself as a binding key.
 */
class KodeinSingletonType : TypeReference<Kodein>()
