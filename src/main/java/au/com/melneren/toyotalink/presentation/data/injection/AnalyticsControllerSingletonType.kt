package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.analytics.AnalyticsController

import org.kodein.di.TypeReference

/**
 * Runtime type token for AnalyticsController, the type Binding13 builds.
 */
class AnalyticsControllerSingletonType : TypeReference<AnalyticsController>()
