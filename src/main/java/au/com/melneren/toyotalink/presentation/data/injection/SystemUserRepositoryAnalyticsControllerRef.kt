/*
 * Holds AnalyticsController as a type argument, which gives the repository binding its analytics
 * lookup key.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import org.kodein.di.TypeReference

class SystemUserRepositoryAnalyticsControllerRef : TypeReference<AnalyticsController>()
