package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.Application
import org.kodein.di.TypeReference

/**
 * The argument is this app's Application class, not the platform one.
 */
class ApplicationProviderType : TypeReference<Application>()
