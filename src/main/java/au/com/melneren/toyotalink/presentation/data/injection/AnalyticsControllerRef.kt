/*
 * Subclassing TypeReference keeps AnalyticsController as a superclass type argument that Kodein
 * can read at runtime.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import org.kodein.di.TypeReference

class AnalyticsControllerRef : TypeReference<AnalyticsController>()
