package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.logging.LoggingController
import org.kodein.di.TypeReference

/**
 * Captures LoggingController as a runtime type key for one binding.
 */
class LoggingControllerSingletonType : TypeReference<LoggingController>()
