/*
 * Captures the AnalyticsController type so providers can resolve it through TT.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import org.kodein.di.TypeReference

class AnalyticsControllerTypeRef : TypeReference<AnalyticsController>()
