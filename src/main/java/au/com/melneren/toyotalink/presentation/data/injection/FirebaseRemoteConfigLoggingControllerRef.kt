package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.logging.LoggingController

import org.kodein.di.TypeReference

/**
 * Type token for the LoggingController that Binding19 passes as the logger.
 */
class FirebaseRemoteConfigLoggingControllerRef : TypeReference<LoggingController>()
