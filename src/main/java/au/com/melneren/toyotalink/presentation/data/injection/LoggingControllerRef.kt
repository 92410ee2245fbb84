/*
 * Type token resolved third by HereGeoRepositoryBinding, after the data store.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.logging.LoggingController
import org.kodein.di.TypeReference

class LoggingControllerRef : TypeReference<LoggingController>()
